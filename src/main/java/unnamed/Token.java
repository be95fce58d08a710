/*
 * One word of the searched text with its char offset in the lowercased text; search makes one per
 * word and one per CJK character.
 */
package unnamed;

final class Token {
    final TextSearcher owner;
    final int position;
    final String text;

    public Token(TextSearcher textSearcher, String text, int position) {
        this.owner = textSearcher;
        this.text = text;
        this.position = position;
    }
}
