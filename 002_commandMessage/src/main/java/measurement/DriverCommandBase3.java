/*
 * Turns a node-leaf string into one converted ID string per member channel. It also defines
 * templates for the get_value command and for parsing the time key of its reply.
 * convtoMicroLANIDCHStr gets the member channel list through getMemberChannelListfrom, whose hook
 * methods split the string and pick the postfix item. Before each parent conversion it sets the
 * shared sensor-type field to that channel's type. GetValueDrvCmdTemplate builds the request,
 * sends it, reads the val key and hands the rest of the reply to parseOtherKeys, and
 * TimeStampKeyParser reads and parses the time key.
 */
package measurement;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ixneNo.MicroLANContainer;

public abstract class DriverCommandBase3 extends DriverCommunicator {
	/**
	 * Sensor type of the member channel being converted; set in the loop of convtoMicroLANIDCHStr
	 * and returned by getSensorTypePartofSensorID, so after the loop it still holds the last
	 * channel's type.
	 */
	protected String m_SensorTypePartofSensorID = null;
	protected LeafSensorChannelInfo[] m_memberChannelList = null;
	/**
	 * Loop index into m_memberChannelList, kept as a field, so other methods can see it while the
	 * parent conversion runs.
	 */
	protected int m_sensroInfoListIndex = 0;
	
	/**
	 * メンバチャネルごとにセンサタイプ部を切り替えて、親クラスの変換結果の先頭要素を集める。
	 */
	protected String[] convtoMicroLANIDCHStr(String nodeLeaf) throws DriverCommandBaseException{
		try{
			m_memberChannelList = getMemberChannelListfrom(nodeLeaf);
			String[] ret = new String[m_memberChannelList.length];
			int retIndex = 0;
			
			// Example: with member types A and B, the parent conversion runs twice, first with the
			// type field at A and then at B, and ret holds the first element of each result in
			// that order.
			for(m_sensroInfoListIndex=0; m_sensroInfoListIndex < m_memberChannelList.length; m_sensroInfoListIndex++){
				m_SensorTypePartofSensorID = m_memberChannelList[m_sensroInfoListIndex].m_type;
				ret[retIndex] = super.convtoMicroLANIDCHStr(nodeLeaf)[0];
				retIndex++;
			}
			return ret;
		}
		catch(DriverCommandBaseException e){
			// DriverCommandBaseException extends IOException, so this clause passes it through
			// unchanged; only runtime failures, such as a null list or a bad index, are wrapped
			// below as format errors with code 000192.
			throw e;
		}
		catch(RuntimeException e){
			throw new DriverCommandBaseException(DriverCommandBaseException.ERROR_MSGFORMATERR,
					"サーチロムコマンド応答受信失敗(フォーマットエラー:" + DriverCommandBaseException.MSGERRCD_000192() +  ")("
					+ " " + e.getMessage() + " " + ")");
		}
	}

	/**
	 * 現在処理中のメンバチャネルのセンサタイプ部を返す。
	 */
	protected String getSensorTypePartofSensorID() throws DriverCommandBaseException{
		return m_SensorTypePartofSensorID;
	}

	/**
	 * 分割した項目数が足りなければ既定のメンバチャネル一覧を、
	 * そうでなければポストフィクス項目から求めた一覧を返す。
	 */
	protected LeafSensorChannelInfo[] getMemberChannelListfrom(String nodeLeafPostfix) throws DriverCommandBaseException{
		String[] arNodeLeafPostfix = splitNodeLeaf(nodeLeafPostfix);

		// Example: if the format needs 3 items and the split gives 2, the default channel list is
		// used and no postfix item is read.
		if(arNodeLeafPostfix.length < getNodeLeafPostfixFormat_ItemNum()){
			return getDefaultMemberChannelList();
		}

		String strTargetItem = arNodeLeafPostfix[getPostfixIndex()];
		LeafSensorChannelInfo[] ret = getMemberChannelListfromPostfix(strTargetItem);
		
		return ret;
	}

	/**
	 * Base values for the hooks used by getMemberChannelListfrom: an item count of 0, index 0, and
	 * null for the split and for both channel lists.
	 */
	protected int getNodeLeafPostfixFormat_ItemNum(){
		return 0;
	}
	
	protected int getPostfixIndex(){
		return 0;
	}
	
	protected String[] splitNodeLeaf(String nodeLeafPostfix) throws DriverCommandBaseException{
		return null;
	}
	
	protected LeafSensorChannelInfo[] getMemberChannelListfromPostfix(String strTargetItem) throws DriverCommandBaseException{
		return null;
	}
	
	protected LeafSensorChannelInfo[] getDefaultMemberChannelList() throws DriverCommandBaseException{
		return null;
	}

	/**
	 * Channel entry holding the sensor type string that convtoMicroLANIDCHStr installs before each
	 * conversion.
	 */
	protected class LeafSensorChannelInfo{
		protected String m_type = null;
		protected LeafSensorChannelInfo(String type){
			super();
			m_type = type;
		}
	}

	/**
	 * Channel entry that also carries a channel number alongside the type.
	 */
	protected class NodeSensorChannelInfo extends LeafSensorChannelInfo{
		protected int m_channelNo = 0;
		protected NodeSensorChannelInfo(String type,int chno){
			super(type);
			m_channelNo = chno;
		}
	}

	protected abstract String getProtocolOfCmdMsg();

	protected abstract class GetValueDrvCmdTemplate{
		protected double m_retVal = 0;

		protected void execute(MicroLANContainer microLANIDCh) throws IOException{
					boolean flg1 = false;

					// The request takes the form
					// cmd=get_value&protocol=...&node=...&leaf=...&toq=..., with the parameters
					// appended by buildGetvalueCmdParam.
					StringBuffer command = new StringBuffer("cmd=get_value");
					command.append(buildGetvalueCmdParam(microLANIDCh));
					
					String[] retcommands = null;
					retcommands = SendCommandSplit(command.toString(),"get_value","&");
					// A null reply array is reported with code 0, apart from a reply that lacks
					// the val key.
					if(retcommands == null){
						throw new DriverCommandBaseException(0,
								"計測コマンド応答受信失敗");
					}
					else{
						for(int i=0; i < retcommands.length; i++){
							// Only the first val= entry is used; for example, for the entry
							// val=12.5 the text 12.5 goes to parseKeyVal and its result becomes
							// m_retVal.
							if(retcommands[i].startsWith("val=")){
								String strVal = retcommands[i].substring("val=".length());
								m_retVal = parseKeyVal(strVal);
								flg1 = true;
								break;
							}
						}
					}
					if(flg1 == false){
						throw new DriverCommandBaseException(DriverCommandBaseException.ERROR_MSGFORMATERR,
								"計測コマンド応答受信失敗(フォーマットエラー)");
					}
					else{
						// parseOtherKeys receives the whole reply array, val entry included, and
						// runs only after m_retVal has been set.
						parseOtherKeys(microLANIDCh,retcommands);
					}
		}

		protected abstract double parseKeyVal(String strVal) throws DriverCommandBaseException;
		protected abstract void parseOtherKeys(MicroLANContainer microLANIDCh,String[] retcommands) throws DriverCommandBaseException;

		/**
		 * Time-key parser that supplies the measurement command's name for the error message
		 * raised by TimeStampKeyParser.
		 */
		protected class GetValueTimeStampKeyParser extends TimeStampKeyParser{
			protected String getCmdName(){
				return null;
			}
			
			protected String getCmdName2(){
				return "計測";
			}
		}
		
		protected String buildGetvalueCmdParam(MicroLANContainer microLANIDCh) throws DriverCommandBaseException{
			StringBuffer commandparam = new StringBuffer("");
			try{
				String node = "";
				String leaf = "";
				String toq = "";
				String protocol = getProtocolOfCmdMsg();

					node = getNodeIdPart(microLANIDCh);
					leaf = convToLeafIDFrom(microLANIDCh);
					toq = convToToqFrom(microLANIDCh);
				commandparam.append("&protocol=").append(protocol);
				commandparam.append("&node=").append(node);
				commandparam.append("&leaf=").append(leaf);
				commandparam.append("&toq=").append(toq);
				
				return commandparam.toString();
			}
			catch(DriverCommandBaseException e){
				throw e;
			}
			catch(RuntimeException e){
				// Runtime failures from the ID conversions become format errors, and the stack
				// trace is copied so the log points at the place where the conversion failed.
				DriverCommandBaseException e2 = new DriverCommandBaseException(DriverCommandBaseException.ERROR_MSGFORMATERR,
						"get_valueコマンド応答受信失敗( " + e.getMessage() + " )");
				e2.setStackTrace(e.getStackTrace());
				throw e2;
			}
		}
		protected abstract String convToToqFrom(MicroLANContainer microLANIDCh) throws DriverCommandBaseException;
		
		protected abstract String convToLeafIDFrom(MicroLANContainer microLANIDCh) throws DriverCommandBaseException;
	}
	
	protected abstract class KeyParserBase{
		protected abstract String getCmdName();
		protected abstract String getCmdName2();
	}
	
	protected abstract class TimeStampKeyParser extends KeyParserBase{
		protected Date m_datatime = null;
		/**
		 * Formats are tried in list order: the form with an underscore between date and time
		 * first, then the space-separated form held in datefmt.
		 */
		protected DateFormat datefmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		protected DateFormat[] m_dateformatlst = {new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss"),datefmt};
		
		protected void execute(MicroLANContainer microLANIDCh,String[] retcommands) throws DriverCommandBaseException{
			boolean flg1 = false;
			for(int l=0; l < retcommands.length; l++){
				// Only the first time= entry is examined; the break after the format loop ends the
				// scan whether or not that entry parsed.
				if(retcommands[l].startsWith("time=")){
					String timeText = retcommands[l].substring("time=".length());
					// 登録された日時書式を順に試し、最初に解析できたものを採用する
					for(int i=0; i < m_dateformatlst.length; i++){
						DateFormat datefmt = m_dateformatlst[i];
						try {
							m_datatime = datefmt.parse(timeText);
							flg1 = true;
						} catch (ParseException e) {
						}
						if(flg1 == true){
							 break;
						}
					}
					break;
				}
			}
			// Raised both when no time= entry exists and when no format parses it; the message
			// uses getCmdName2.
			if(flg1 == false){
				throw new DriverCommandBaseException(DriverCommandBaseException.ERROR_MSGFORMATERR,
						getCmdName2() + "コマンド応答受信失敗(フォーマットエラー)");
			}
		}
	}
}
