/*
 * Callback that receives the int position of a clicked item.
 */
package prirovan.l494jdf83gd021.kjfaslj4o834ut;

public interface OnItemClickListener {
    void onItemClick(int position);
}
