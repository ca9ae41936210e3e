package cn.evrovik.teacher.datetimepicker;

/**
 * Adapter for wheel items.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width. 
     * @return the maximum item length
     */
    public int getMaximumLength();
}
