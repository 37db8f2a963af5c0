/*
 * Strategy for the counter difference between two readings, which PiSensorValCalculator uses in
 * place of its own wrap handling.
 */
package measurementData;

public interface SubSensorValCalculator {
    double getCounterDiff(MeasurementData base, MeasurementData target);
}
