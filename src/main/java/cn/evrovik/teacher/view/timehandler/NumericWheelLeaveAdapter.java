package cn.evrovik.teacher.view.timehandler;

/**
 * 表示选择一天中请假的上下午，比如08~12
 *
 */
public class NumericWheelLeaveAdapter implements WheelAdapter{

	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	/**
	 * 标志刻度表
	 *  1表示起始时间（08、14）
	 *  其他值表示结束时间（12、18）
	 */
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
    public NumericWheelLeaveAdapter() {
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
	public NumericWheelLeaveAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }
	
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelLeaveAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }
    
    private String[] itemLeaveStart = {"08", "14"};
	private String[] itemLeaveEnd = {"12", "18"};

	@Override
	public String getItem(int index) {
			// A flag of 1 selects start hours. Any other value, including the default -1, selects
			// end hours. For example, index 1 gives "14" or "18".
			if (mFlag == 1){
				return itemLeaveStart[index];


			} else {
				return itemLeaveEnd[index];
			}
	}

	@Override
	public int getItemsCount() {
		// The count comes from the start array, so both arrays must keep the same length (2).
		return itemLeaveStart.length;
	}

	@Override
	public int getMaximumLength() {
		// Returns 2, matching the two-digit width of each item.
		return itemLeaveStart.length;
	}
}
