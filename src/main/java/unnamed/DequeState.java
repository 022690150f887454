/*
 * Tells an empty deque from a full one, since head equals tail in both cases.
 */
package unnamed;

//状态
enum DequeState {
    Empty,
    Normal,
    Full
}
