package unnamed;

/**
 * Extends TextBase with one CharSequence field, title2.
 */
public final class TitleState extends TextBase {
    CharSequence title2;
}
