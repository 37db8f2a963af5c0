/*
 * Reads electric energy through a "get_value" driver command and finds sensors with "get_leaves".
 * getElectricEnergyData builds the command with the subclass's buildGetvalueCmdParam and sends it,
 * splitting the reply on "&". It takes the first "val=" piece through parseKeyVal and passes the
 * whole reply to parseOtherKeys. getNodeIdPart gives subclasses the node part of a sensor ID as
 * unpadded base-36 text.
 */
package measurement;

import java.io.IOException;

import ixneNo.MicroLANContainer;

public  abstract class KWhDriverCommunicatorBase
extends RetrySearchROMDrvComm
implements KWhDriverCommunicator
{
    /**
     * The node ID is the 8 characters at indices 6 to 13 of m_microLANID, so the ID needs at least
     * 14 characters.
     */
    static final int SENSORID_NODEID_BEGININDEX = 6; 
    static final int SENSORID_NODEID_LENGTH = 8; 

    static final int SENSORID_CH_RADIX = 36; //0-9とA-Zで表す36進数

    public KWhDriverCommunicatorBase()
    {
        super();
    }

    public double getElectricEnergyData(MicroLANContainer microLANIDCh) throws IOException
    {
        boolean found = false;
        double retVal = 0;

        StringBuffer command = new StringBuffer("cmd=get_value");
        command.append(buildGetvalueCmdParam(microLANIDCh));

        String[] retcommands = null ;

        // A null reply means no usable response was received and raises error code 0.
        retcommands = SendCommandSplit(command.toString(), "get_value", "&");

        if(retcommands == null) throw new KWhDriverCommunicatorBaseException(0,
                "計測コマンド応答受信失敗");

        // check
        for (int i=0 ; i < retcommands.length; i++)
        {
            if(retcommands[i].startsWith("val=")){
                String strVal = retcommands[i].substring("val=".length());

                // Only the first "val=" piece counts; any later one is ignored because of the
                // break.
                retVal = parseKeyVal(strVal);
                found = true;
               break;
            }
        }

        // A reply without a "val=" piece raises error code 10. parseOtherKeys runs only after a
        // value was parsed.
        if(!found)
        {
            throw new KWhDriverCommunicatorBaseException(10,
                    "計測コマンド応答受信失敗(フォーマットエラー)");
        }
        else
        {
        	//val以外のキーを処理する
            parseOtherKeys(microLANIDCh,  retcommands);
        }
        return retVal;
    }

	abstract protected void parseOtherKeys(MicroLANContainer microLANIDCh,
			String[] retcommands);

	abstract protected double parseKeyVal(String strVal) throws KWhDriverCommunicatorBaseException;

    abstract protected String  buildGetvalueCmdParam(MicroLANContainer microLANIDCh)
    throws KWhDriverCommunicatorBaseException;

            /**
     * MicroLANIDChを元にDrvCmdのGetvalueパラメータ用のNodeID部分にセットする文字列を生成する。
     * @param microLANIDCh
     * @return NodeID部分の文字列
     * @throws KWhDriverCommunicatorBaseException 不正なセンサID
     */
    protected String getNodeIdPart(MicroLANContainer microLANIDCh)
    throws KWhDriverCommunicatorBaseException
    {
        //MicroLANID_CHに該当するNode ID部分を取り出す。
        if(SENSORID_NODEID_BEGININDEX + SENSORID_NODEID_LENGTH <= microLANIDCh.m_microLANID.length())
        {
            // For example, "0000001A" at indices 6 to 13 becomes "1A" through removeZeroPad. A
            // non-base-36 character, or eight digits above Integer.MAX_VALUE such as "ZZZZZZZZ",
            // throws NumberFormatException and maps to error code 10.
            String nodeId = microLANIDCh.m_microLANID.substring(SENSORID_NODEID_BEGININDEX , SENSORID_NODEID_BEGININDEX + SENSORID_NODEID_LENGTH);
            try
            {
                return removeZeroPad(nodeId);
            }
            catch(NumberFormatException e)
            {
                throw new KWhDriverCommunicatorBaseException(10 ,
                		new StringBuffer("計測コマンド送信失敗(不正なセンサID ").append(microLANIDCh.toString()) .append(")").toString() );
            }
        }
        else
        {
            throw new KWhDriverCommunicatorBaseException(10,
            		new StringBuffer("計測コマンド送信失敗(不正なセンサID ").append(microLANIDCh.toString()) .append(")").toString() );
        }
    }

    /**
     * 先頭に0が付加された文字列から0を除去した文字列を返す。
     * @param str 0を除去する文字列
     * @return 先頭に0が付加されなくなった文字列
     */
    protected String removeZeroPad(String str)
    {
        // Parses the text as base 36 and prints it again in upper case: "0000001A" becomes 46 and
        // then "1A". The round trip drops leading zeros.
        return Integer.toString(Integer.parseInt(str, SENSORID_CH_RADIX),SENSORID_CH_RADIX).toUpperCase();
    }

	@Override
	protected String getSearchROMCommandName() 
	{
		return "get_leaves";
	}

	@Override
	protected String getSearchROMCommandResponseKeyName1()
	{
		return "val";
	}

	@Override
	protected int getSearchROMCommandSockTimeOut()
	{
		// 10 * 1000 = 10000, with 5000 for the connect timeout below.
		return 10 * 1000;		
	}

	@Override
	protected int getSearchROMCommandSockConnectTimeOut() 
	{
		return 5 * 1000;
	}

	abstract protected String getkWhDrvcmdGetvalToq();
}
