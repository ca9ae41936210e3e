package cn.evrovik.teacher.view.timehandler;

/**
 * 表示按四位选择
 *
 */
public class NumericWheelAdapter2 implements WheelAdapter{
    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    private int mFlag = -1;

    // 最小值
    private int minValue;

    // 最大值
    private int maxValue;

    // 在模板字符串中使用的格式
    private String format;

    /**
     * Default constructor
     */
    public NumericWheelAdapter2() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public void setQuarterFlag(int flag){
        mFlag = flag;
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter2(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter2(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * 每15分一个刻度
     */
    private String[] itemMin = {"00", "15", "30", "45"};

    @Override
    public String getItem(int index) {
        // The index must be 0–3 or the array access throws. The items stay these four marks
        // whatever the bounds, format or flag.
        return itemMin[index];
    }

    @Override
    public int getItemsCount() {
        return itemMin.length;
    }

    @Override
    public int getMaximumLength() {
        // Returns 4, the item count, which covers the 2-character width of every item.
        return itemMin.length;
    }
}
