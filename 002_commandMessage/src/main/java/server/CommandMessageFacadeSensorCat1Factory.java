/*
 * Singleton factory that supplies the command-message delete handlers to the base
 * SensorCat1Factory. Both handler instances stay null until initialize_ph1_2 runs, so each getter
 * returns null before that. The "type none" lookup returns the same single-channel object as the
 * plain category lookup. createAndCast narrows the base create result to the single-channel
 * handler type, which the board-wide handler also satisfies as its subclass.
 */
package server;

import common.SensorCat1;
import common.SensorCat1Factory;
import common.SensorCat1MicroLAN;
import common.SensorCat1TypeNone;

import ixneNo.MicroLANContainer;

public class CommandMessageFacadeSensorCat1Factory extends SensorCat1Factory {
    // 唯一のインスタンスの取得
    private static final CommandMessageFacadeSensorCat1Factory m_instance = new CommandMessageFacadeSensorCat1Factory();

    private CommandMessageFacadeSensorCat1 m_sensorCat1;
    private CommandMessageFacadeSensorCat1MicroLAN m_sensorCat1MicroLAN;

    /**
     * 生成処理抑止。
     *
     */
    protected CommandMessageFacadeSensorCat1Factory() {
    }

    /**
     * インスタンス生成
     *
     */
    protected void initialize_ph1_2() {
        // One shared instance per category is created here and returned by every later lookup; no
        // new handler is created per call.
        m_sensorCat1 = new CommandMessageFacadeSensorCat1();
        m_sensorCat1MicroLAN = new CommandMessageFacadeSensorCat1MicroLAN();
    }

    public static CommandMessageFacadeSensorCat1Factory getInstance() {
        return m_instance;
    }

    protected SensorCat1 getSensorCat1Instance() {
        return m_sensorCat1;
    }

    protected SensorCat1MicroLAN getSensorCat1MicroLANInstance() {
        return m_sensorCat1MicroLAN;
    }

    protected SensorCat1TypeNone getSensorCat1TypeNoneInstance() {
        // Returns the same object as getSensorCat1Instance, so both categories share one handler
        // and its state.
        return m_sensorCat1;
    }

    public CommandMessageFacadeSensorCat1 createAndCast( MicroLANContainer microLANIDCh ) {
        // Both objects this factory hands out are CommandMessageFacadeSensorCat1 or its subclass,
        // so the cast holds for either of them.
        return (CommandMessageFacadeSensorCat1)super.create( microLANIDCh );
    }
}
