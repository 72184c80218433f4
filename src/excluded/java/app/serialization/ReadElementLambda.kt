/*
 * Reads one element inside a DeepRecursiveScope by dispatching on the lexer's next token code: 1
 * and 0 call g with true and false, 6 goes through i.d with the scope, and 8 calls f.
 */
package app.serialization

import K8.i
import ea.l_2
import app.serialization.a_2

class ReadElementLambda(
    val reader: i,
) : suspend (DeepRecursiveScope<Unit, l_2>, Unit) -> l_2 {
    override suspend fun invoke(
        scope: DeepRecursiveScope<Unit, l_2>,
        value: Unit,
    ): l_2 {
        val lexer = reader.d as a_2
        // Dispatch on the next token of the lexer.
        return when (lexer.y().toInt()) {
            1 -> reader.g(true)
            0 -> reader.g(false)
            6 -> i.d(reader, scope)
            8 -> reader.f()
            else -> {
                // Any other token is reported through t; the throw after it ends the branch.
                a_2.t(lexer, "Can't begin reading element, unexpected token", 0, null, 6)
                throw NullPointerException()
            }
        }
    }
}
