package adapter;

/**
 * One currency row: its name, buy and sell prices and its icon.
 */
public final class RateItem {
    public final String name;
    /**
     * Prices are shown exactly as given; nothing here formats numbers.
     */
    public final String buy;
    public final String sell;
    /**
     * A drawable resource id, handed to setImageResource.
     */
    public final int iconRes;

    public RateItem(String name, String buy, String sell, int iconRes) {
        this.name = name;
        this.buy = buy;
        this.sell = sell;
        this.iconRes = iconRes;
    }
}
