/*
 * Rates any object with an int score, for example a codec.
 */
package unnamed;

public interface CodecScorer {
    int score(Object obj);
}
