/*
 * Declares accessors for three times, two long and one int, and an int count.
 */
package app.prefs;

public interface TimestampStore {
    long getFirstTime();

    int getSecondTime();

    void setFirstTime(long firstTime);

    long getThirdTime();

    void setSecondTime(int secondTime);

    int getCount();

    void setThirdTime(long thirdTime);

    void setCount(int count);
}
