/*
 * Finds reflected methods on a class that satisfy a FieldQuery, and walks a chain of parent-linked
 * configurations to gather or look up settings. findMethod and findMethods build a fresh
 * MethodMatcher for each call, gather candidate methods from the target (and optionally its
 * superclasses), and keep those the matcher accepts in the order they were gathered. Instances
 * form a linked list through parent. The list methods put this level's values before all
 * ancestors' values, while the lookups return the value from the nearest level that has the name.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MethodFinder {

    private MethodFinder parent;
    private NetworkConfig config;

    /**
     * Tests one method at a time against a query. It is stateful: each call that passes every
     * filter uses up one of the skips, so one matcher serves a single search.
     */
    public static final class MethodMatcher {

        private FieldQuery query;
        // Number of further matches to skip before one is accepted.
        private int remaining;

        private MethodMatcher() {
        }

        /**
         * Filters run in order: all required modifiers present, all excluded modifiers absent,
         * return type not excluded, parameter count equal to getMaxDepth unless that is -1,
         * parameter types equal position by position when a type list is given, and the return
         * type check. The skip count is consulted only after all of these pass. With a skip count
         * of 2, the first two passing methods return false and the third and every later one
         * return true.
         */
        public final boolean matches(Method method) {
            if (this.query == null) return false;
            int requiredModifiers = this.query.requiredModifiers();
            if ((method.getModifiers() & requiredModifiers) != requiredModifiers) return false;
            int excludedModifiers = this.query.excludedModifiers();
            if ((method.getModifiers() & excludedModifiers) != 0) return false;
            if (this.query.getExcludedTypes().contains(method.getReturnType())) return false;
            Class[] parameterTypes = method.getParameterTypes();

            // -1 allows any parameter count; any other value must equal the count exactly, so 2
            // accepts only two-argument methods.
            if (this.query.getMaxDepth() != -1 && this.query.getMaxDepth() != parameterTypes.length) {
                return false;
            }

            List<Class> requiredTypes = this.query.getTypes();
            if (requiredTypes != null) {
                // Types are compared with equals, so a subclass or a boxed type does not match a
                // parameter declared with a different class.
                if (requiredTypes.size() != parameterTypes.length) return false;
                for (int id = 0; id < requiredTypes.size(); id++) {
                    Class clazz = requiredTypes.get(id);
                    if (!clazz.equals(parameterTypes[id])) {
                        return false;
                    }
                }
            }

            if (this.query.getFieldType() != null) {
                boolean returnTypeMatched;
                // Declared-only demands the exact return type. Otherwise any return type
                // assignable to the field type passes, so a field type of Object accepts every
                // non-primitive return.
                if (this.query.isDeclaredOnly()) {
                    returnTypeMatched = method.getReturnType().equals(this.query.getFieldType());
                } else {
                    returnTypeMatched = this.query.getFieldType().isAssignableFrom(method.getReturnType());
                }
                if (!returnTypeMatched) return false;
            }
            if (this.remaining == 0) {
                return true;
            } else {
                this.remaining--;
            }
            return false;
        }

        public final FieldQuery getQuery() {
            return query;
        }

        /**
         * The skip counter is reloaded from the query, so setting a query again restarts the
         * skipping.
         */
        public final void setQuery(FieldQuery query) {
            this.query = query;
            this.remaining = query.getSkipCount();
        }
    }

    public MethodFinder() {
    }

    public MethodFinder(NetworkConfig config, MethodFinder parent) {
        this.config = config;
        this.parent = parent;
    }

    private static void addMatching(Class target, MethodMatcher matcher, List<Method> collection) {
        List<Method> methods;
        MethodSpecBase query = matcher.getQuery();
        // Without superclass search, only the target's own declared methods are scanned and
        // inherited public methods are left out.
        if (query != null && query.includesSuperclasses()) {
            methods = methodsOf(target, query.includesSuperclasses(), query.getSuperDepth());
        } else {
            methods = Arrays.asList(target.getDeclaredMethods());
        }
        for (Method method : methods) {
            if (matcher.matches(method)) collection.add(method);
        }
    }

    /**
     * Returns the first accepted method in gathering order, or null when nothing matched.
     */
    public static Method findMethod(Class target, FieldQuery query) {
        List<Method> methods = new ArrayList<>();
        addMethods(target, query, methods);
        if (methods.isEmpty()) return null;
        return methods.get(0);
    }

    public static List<Method> findMethods(Class target, FieldQuery query) {
        List<Method> matchingMethods = new ArrayList<>();
        addMethods(target, query, matchingMethods);
        return matchingMethods;
    }

    // A superDepth of -1 walks the whole superclass chain.
    private static List<Method> methodsOf(Class clazz, boolean isSuper, int superDepth) {
        // A null class yields an empty list. Otherwise the class's declared and public methods are
        // merged first, then each superclass's declared and public methods as the loop climbs.
        if (clazz == null) return Arrays.asList(new Method[0]);
        Method[] classMethods = MethodArrays.merge(clazz.getDeclaredMethods(), clazz.getMethods());
        if (!isSuper) {
            return Arrays.asList(classMethods);
        }
        int matchingSuperLevel = 0;
        for (Class superClass = clazz.getSuperclass(); superClass != null; superClass = superClass.getSuperclass()) {
            // Checked before merging, so superDepth 0 keeps just the class and 1 adds only the
            // direct superclass. Because the counter only climbs from 0 and never equals -1, a
            // depth of -1 runs the loop to the top of the chain.
            if (matchingSuperLevel == superDepth) break;
            classMethods = MethodArrays.merge(MethodArrays.merge(classMethods, superClass.getDeclaredMethods()),
                    superClass.getMethods());
            matchingSuperLevel++;
        }
        return Arrays.asList(classMethods);
    }

    private static void addMethods(Class target, FieldQuery query, List<Method> matchingMethods) {
        MethodMatcher methodMatcher = new MethodMatcher();
        methodMatcher.setQuery(query);
        addMatching(target, methodMatcher, matchingMethods);
    }

    /**
     * Concatenates this level's items with the parent's full collected list, recursively, so a
     * chain of three yields own, parent, then grandparent items.
     */
    public final List<AdUnitConfig> collectItems() {
        List<AdUnitConfig> items = new ArrayList<>(this.config.getItems());
        if (this.parent != null) {
            items.addAll(this.parent.collectItems());
        }
        return items;
    }

    /**
     * Searches this level, then each ancestor, and returns the first non-null binding, or null if
     * no level has the name. A binding at a nearer level hides one of the same name further up.
     */
    public final ChainLink findBinding(String name) {
        ChainLink binding;
        MethodFinder manager = this;
        do {
            binding = (ChainLink) manager.config.getBindings().get(name);
            if (binding != null) return binding;
            manager = manager.parent;
        } while (manager != null);
        return binding;
    }

    /**
     * Uses the same ordering as collectItems, applied to tags. Duplicates across levels are kept.
     */
    public final List<String> collectTags() {
        List<String> tags = new ArrayList<>(this.config.getTags());
        if (this.parent != null) {
            tags.addAll(this.parent.collectTags());
        }
        return tags;
    }

    /**
     * Uses the same nearest-first lookup as findBinding, applied to entries.
     */
    public final TrackingSettings findEntry(String name) {
        TrackingSettings entry = null;
        MethodFinder configManager = this;
        do {
            entry = (TrackingSettings) configManager.config.getEntries().get(name);
            if (entry != null) return entry;
            configManager = configManager.parent;
        } while (configManager != null);
        return entry;
    }

    public final MethodFinder getParent() {
        return parent;
    }

    public final String getTitle() {
        return this.config.getTitle();
    }
}
