/*
 * Holds standalone lambdas that test whether a value is one of the layout spec types, read the
 * value property from such specs, and map unit and side strings to enum constants. They share no
 * state and need no call order.
 */
package app.layout

// Value converters
    val extractSizeValue = { size: SizeSpec -> size.value }
    val extractValueSpecValue = { value: ValueSpec -> value.value }
    /**
     * Matching is exact and case-sensitive: "dp" gives UnitType.DP, but "DP" or "dip" fall to
     * null, so callers must handle a null result.
     */
    val parseUnitType = { unit: String -> when (unit) { "dp" -> UnitType.DP; "sp" -> UnitType.SP; "px" -> UnitType.PX; else -> null } }
    val isSideInstance = { side: Any -> side is Side }
    val isBorderSpecInstance = { border: Any -> border is BorderSpec }
    /**
     * Only the four lowercase names map; "Left" or "start" yields null rather than throwing.
     */
    val parseSide = { side: String -> when (side) { "left" -> Side.LEFT; "top" -> Side.TOP; "right" -> Side.RIGHT; "bottom" -> Side.BOTTOM; else -> null } }
    val extractSideValue = { side: Side -> side.value }
    val extractBorderSpecValue = { border: BorderSpec -> border.value }
    /**
     * These Alt lambdas perform the same checks and reads as their unsuffixed counterparts above,
     * differing only in parameter name.
     */
    val isSideInstanceAlt = { it: Any -> it is Side }
    val isBorderSpecInstanceAlt = { it: Any -> it is BorderSpec }
    val extractSideValueAlt = { it: Side -> it.value }
    val extractBorderSpecValueAlt = { it: BorderSpec -> it.value }
    val isColorSpecInstance = { it: Any -> it is ColorSpec }
    val isPaddingInstance = { it: Any -> it is Padding }
    val isValueSpecInstance = { it: Any -> it is ValueSpec }
    val isUnitTypeInstance = { it: Any -> it is UnitType }
    val isWeightInstance = { it: Any -> it is Weight }
    val extractUnitTypeValue = { it: UnitType -> it.value }
    val extractWeightValue = { it: Weight -> it.value }
    val extractColorSpecValue = { it: ColorSpec -> it.value }
    val extractPaddingValue = { it: Padding -> it.value }
    val extractSizeValueAlt = { it: SizeSpec -> it.value }
    val extractValueSpecValueAlt = { it: ValueSpec -> it.value }

    /**
     * These return the same results as isColorSpecInstance through extractWeightValue.
     */
    val isColorSpecInstanceAlt = { it: Any -> it is ColorSpec }
    val isPaddingInstanceAlt = { it: Any -> it is Padding }
    val isValueSpecInstanceAlt = { it: Any -> it is ValueSpec }
    val isUnitTypeInstanceAlt = { it: Any -> it is UnitType }
    val isWeightInstanceAlt = { it: Any -> it is Weight }
    val extractUnitTypeValueAlt = { it: UnitType -> it.value }
    val extractWeightValueAlt = { it: Weight -> it.value }
