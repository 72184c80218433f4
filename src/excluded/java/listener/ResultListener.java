/*
 * Callback contract that receives a ResultState through its single accept method.
 */
package listener;

public interface ResultListener {

    void accept(ResultState state);
}
