/*
 * Driver communicator that can also read an electric-energy value for one sensor ID and channel.
 */
package measurement;

import java.io.IOException;

import ixneNo.MicroLANContainer;

public  interface  KWhDriverCommunicator extends DriverCommunicatorIF
{
    /**
     * 電力量コマンドを発行し、取得結果を返却する。
     * @param microLANIDCh 計測対象SensorID
     * @return 計測取得結果
     */
    abstract public double getElectricEnergyData(MicroLANContainer microLANIDCh) throws IOException;

}
