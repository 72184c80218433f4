/*
 * Defines an entry that carries a reference string alongside the enabled flag it passes to
 * BaseEntry.
 */
package app.reference2

import entries.BaseEntry

class Reference2(
    enabled: Boolean,
    @JvmField val reference: String
) : BaseEntry(enabled)
