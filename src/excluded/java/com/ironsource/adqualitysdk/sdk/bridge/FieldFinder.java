/*
 * Looks up reflective Field objects on a class, either through a MethodSpec filter on modifiers,
 * field type and excluded types, or by a type-name prefix. Every lookup ends in
 * collectMatchingFields, which takes candidates from getDeclaredFieldsFor (the class alone or its
 * superclass chain), keeps those a FieldMatcher accepts and makes each one accessible. The filter,
 * matcher and result list are instance state reused across calls under class-level locks.
 * findFirstField and findFieldByTypeName read their single result before releasing the lock.
 * findFields returns a fresh list but still goes through the shared matcher.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldFinder {
    /**
     * Result list reused by findFirstField and findFieldByTypeName; it is cleared at the start of
     * each under the FieldFinder.class lock, and callers receive one element, never the list.
     */
    private List<Field> cachedFields;
    /**
     * Filter reused by findFieldOfType; only its field type is overwritten per call, so its other
     * settings persist from creation.
     */
    private MethodSpec cachedFilter;
    /**
     * Matcher shared by every collectFields call; setFilter rewinds its skip counter each time.
     */
    private FieldMatcher cachedMatcher;

    /**
     * Stateful predicate holding a filter and a count of type-matching fields still to skip, so
     * one instance can serve only one scan at a time.
     */
    public class FieldMatcher {
        private MethodSpec filter;
        private int remaining;

        private FieldMatcher() {}

        // Accepts a field matching the filter once the configured number of earlier matches has been skipped.
        public boolean matches(Field field) {
            boolean typeMatches = false;
            // A field passes only if it has every required modifier bit, none of the excluded
            // bits, and a type outside the excluded list; with a null filter nothing matches.
            if (this.filter != null && (field.getModifiers() & this.filter.getRequiredModifiers()) == this.filter.getRequiredModifiers() && (field.getModifiers() & this.filter.getExcludedModifiers()) == 0 && !this.filter.getExcludedTypes().contains(field.getType())) {
                // Exact mode compares types with equals; otherwise a subtype also counts, so a
                // filter type of Object accepts every non-primitive field.
                if (this.filter.isExactType()) {
                    typeMatches = field.getType().equals(this.filter.getFieldType());
                } else {
                    typeMatches = this.filter.getFieldType().isAssignableFrom(field.getType());
                }
                if (typeMatches) {
                    // Once remaining reaches zero it stays there, so later matches are accepted
                    // too: with remaining 2, the first two matches are skipped and the third and
                    // any after it are returned.
                    if (this.remaining == 0) {
                        return true;
                    }
                    this.remaining--;
                }
            }
            return false;
        }

        public final MethodSpec getFilter() {
            return this.filter;
        }

        public final void setFilter(MethodSpec filter) {
            this.filter = filter;
            // Rewinding here makes each scan count its skips afresh from getMaxDepth().
            this.remaining = filter.getMaxDepth();
        }
    }

    public static MethodSpec.Builder newFilterBuilder() {
        return new MethodSpec.Builder();
    }

    public final <T> Field findFieldOfType(Class<?> clazz, Class<T> type) {
        Field findFirstField;
        // Guards the shared cachedFilter with CryptoHelper.class; findFirstField then also takes
        // the FieldFinder.class lock.
        synchronized (CryptoHelper.class) {
            if (this.cachedFilter == null) {
                this.cachedFilter = new MethodSpec();
            }
            this.cachedFilter.setFieldType(type);
            findFirstField = findFirstField(clazz, this.cachedFilter);
        }
        return findFirstField;
    }

    public final List<Field> findFields(Class<?> clazz, MethodSpec filter) {
        // A fresh list per call, so the caller may keep it.
        List<Field> fields = new ArrayList();
        collectFields(clazz, filter, fields);
        return fields;
    }

    public final Field findFirstField(Class<?> clazz, MethodSpec filter) {
        Field field;
        synchronized (FieldFinder.class) {
            if (this.cachedFields == null) {
                this.cachedFields = new ArrayList();
            }
            // Clearing first drops the previous lookup's fields; the result is the first accepted
            // field in getDeclaredFieldsFor order.
            this.cachedFields.clear();
            collectFields(clazz, filter, this.cachedFields);
            if (this.cachedFields.isEmpty()) {
                field = null;
            } else {
                field = this.cachedFields.get(0);
            }
        }
        return field;
    }

    public final Field findFieldByTypeName(Class<?> type, final String typeName) {
        // Local matcher that compares the field type's fully qualified name case-insensitively as
        // a prefix, so "java.lang" matches a String field; it ignores modifiers and skip counts,
        // and its filter is never set.
        class TypeNameMatcher extends FieldMatcher {
            TypeNameMatcher() {
                super();
            }

            @Override
            public final boolean matches(Field field) {
                return field.getType().getName().toLowerCase().startsWith(typeName.toLowerCase());
            }
        }

        Field field;
        synchronized (FieldFinder.class) {
            if (this.cachedFields == null) {
                this.cachedFields = new ArrayList();
            }
            this.cachedFields.clear();
            // This matcher's getFilter returns null, so getDeclaredFieldsFor scans only the
            // class's own declared fields.
            collectMatchingFields(type, new TypeNameMatcher(), this.cachedFields);
            if (this.cachedFields.isEmpty()) {
                field = null;
            } else {
                field = this.cachedFields.get(0);
            }
        }
        return field;
    }

    private void collectFields(Class<?> type, MethodSpec filter, List<Field> results) {
        // The lock spans both setFilter and the scan, so another thread cannot swap the filter or
        // reset the counter mid-scan.
        synchronized (FieldFinder.class) {
            if (this.cachedMatcher == null) {
                this.cachedMatcher = new FieldMatcher();
            }
            this.cachedMatcher.setFilter(filter);
            collectMatchingFields(type, this.cachedMatcher, results);
        }
    }

    private void collectMatchingFields(Class<?> type, FieldMatcher matcher, List<Field> results) {
        // Each accepted field is made accessible before it is added, so callers can read private
        // fields.
        for (Field field : getDeclaredFieldsFor(type, matcher.getFilter())) {
            if (matcher.matches(field)) {
                field.setAccessible(true);
                results.add(field);
            }
        }
    }

    private static Field[] getDeclaredFieldsFor(Class type, MethodSpec filter) {
        // With no filter, or with superclass inclusion off, only the class itself is scanned.
        if (filter == null || !filter.isIncludeSupers()) {
            try {
                return type.getDeclaredFields();
            } catch (Error e) {
                return type.getFields();
            }
        }
        return getFieldsFromHierarchy(type, filter.isIncludeSupers(), filter.getSuperDepth(), null);
    }

    public static Field[] getFieldsFromHierarchy(Class<?> type, boolean recurse, int superDepth, List<String> stoppers) {
        // Climbs from type until reaching a class for which matchesAnyName is true; if none is
        // found, type ends as null and an empty array comes back.
        while (type != null && !MethodArrays.matchesAnyName(type, stoppers)) {
            type = type.getSuperclass();
        }
        Field[] result = new Field[0];
        Field[] fields = new Field[0];
        Field[] fieldsPublic = new Field[0];
        if (type == null) {
            return result;
        }
        // Each listing is tried separately and an Error leaves only that part empty, so one
        // failing call does not lose the other.
        try {
            fields = type.getDeclaredFields();
        } catch (Error e) {
        }
        try {
            fieldsPublic = type.getFields();
        } catch (Error e2) {
        }
        // Declared and public lists are joined without removing duplicates, so a public field
        // declared on this class can appear twice.
        result = MethodArrays.concat(fields, fieldsPublic);
        if (!recurse) {
            return result;
        }
        Class<?> parent = type.getSuperclass();
        int i = 0;
        // Adds up to superDepth ancestors: 2 adds the parent and grandparent, 0 adds none, and a
        // negative value walks until the chain ends.
        while (parent != null && i != superDepth) {
            try {
                result = MethodArrays.concat(result, parent.getDeclaredFields());
            } catch (Error e3) {
            }
            try {
                result = MethodArrays.concat(result, parent.getFields());
            } catch (Error e4) {
            }
            parent = parent.getSuperclass();
            i++;
        }
        return result;
    }
}
