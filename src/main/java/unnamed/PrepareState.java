/*
 * States of a preparation step: started, prepared, or idle.
 */
package unnamed;

public enum PrepareState {
    PREPARE_START,
    PREPARED_HAS,
    IDLE,               // 无事可做
}
