/*
 * Maps one chooser item to another; MappedEntries applies it on each getItem call.
 */
package unnamed;

interface EntryTransform {
    ChooserItem transform(ChooserItem input);
}
