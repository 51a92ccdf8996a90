package listener;

/**
 * AppSdk's callback to the app: the count of days the app has been used, told when it grows.
 */
public interface SdkListener {
    void onDaysUsed(int daysUsed);
}
