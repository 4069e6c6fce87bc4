/*
 * Four pricing plans, each holding a fixed price as a double returned by getPrice; Free costs 0.0
 * and Day the most, 599.0.
 */
package app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PricingPlan {
    Free(0.0d),
    HalfHour(149.9d),
    Minute(4.99d),
    Day(599.0d);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final double price;

    PricingPlan(double price) {
        this.price = price;
    }

    public final double getPrice() {
        return this.price;
    }
}
