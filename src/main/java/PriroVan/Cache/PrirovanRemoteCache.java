/*
 * Spreads cache invalidations across a server farm by one of two transports chosen once by
 * getSyncType. In UDP mode each flush or cleanup is multicast as a datagram, and a listener thread
 * started by initialize applies incoming commands to the local global cache. In DB mode commands
 * are written to the BACacheSync table, and checkCacheSynchronization replays rows newer than the
 * last id it has seen. Both modes end in FlushLocalCache or RemoveLocalCache on the global cache.
 */
package PriroVan.Cache;

import PriroVan.bpm.configuration.IEnvironmentService;
import PriroVan.bpm.injector.InjectorFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class PrirovanRemoteCache {

	private static PrirovanRemoteCache instance;
	/**
	 * GUIDs of messages already handled, shared by the sender and the listener thread. Senders add
	 * their own GUID here, so when their multicast comes back to them the listener ignores it.
	 */
	private List<String> processedMessages = new ArrayList<String>();
	private CacheSyncType syncType;
	private static final String DEFAULT_UDP_ADDRESS = "224.2.2.3";
	private static final int DEFAULT_UDP_PORT = 7777;
	private PrirovanCacheDBSync cacheDBSync;
	/**
	 * -1 means no baseline has been read yet from BACacheSync.
	 */
	private int lastCacheSynchronizationId = -1;

	private enum CacheSyncType {
		NONE, UDP_SYNC, DB_SYNC
	};

	private enum CacheOperation {
		FLUSH, CLNUP
	};

	public static PrirovanRemoteCache getInstance() {

		if (instance == null)
			instance = new PrirovanRemoteCache();

		return instance;
	}

	/**
	 * Starts a listener thread only in UDP mode. In DB mode remote commands are picked up when
	 * checkCacheSynchronization is called.
	 */
	public void initialize() {
		// Starts the Remote Cache Listener
		if (getSyncType().equals(CacheSyncType.UDP_SYNC)) {
			Thread thread = new Thread(new CacheListener(getUDPAddress(), getUDPPort()));
			thread.start();
		}
	}

	/**
	 * In DB mode the REMOVE command is logged and the shared log is replayed straight away. In UDP
	 * mode the prefix and key travel as one "prefix,key" string that the listener splits again.
	 */
	public void clearRemoteFarmCache(String prefix, String key) {
		
		if(getSyncType().equals(CacheSyncType.UDP_SYNC))
		{
			sendMessage(CacheOperation.CLNUP, prefix + "," + key);
		}
		else
		{
			cacheDBSync.insertCacheCommand("REMOVE", prefix, key);
			checkCacheSynchronization();
		}
	}

	public void flushRemoteFarmCache() {
		
		if(getSyncType().equals(CacheSyncType.UDP_SYNC))
		{
			sendMessage(CacheOperation.FLUSH, null);
		}
		else
		{
			cacheDBSync.insertCacheCommand("FLUSH", null, null);
			checkCacheSynchronization();
		}
	}
	
	/**
	 * The first call in DB mode only records the table's highest id as a baseline and applies
	 * nothing. Later calls apply each newer row in ascending order and move the baseline to that
	 * row's id, so no row is applied twice. Nothing happens in UDP mode.
	 */
	public void checkCacheSynchronization()
	{
		if(getSyncType().equals(CacheSyncType.DB_SYNC))
		{
			if(lastCacheSynchronizationId == -1)
			{
				lastCacheSynchronizationId = cacheDBSync.getLastId();
			}
			else
			{
				List<CacheSync> result = cacheDBSync.getLastOperations(lastCacheSynchronizationId);
		
				for(CacheSync cacheSync : result)
				{
					// Rows with a command other than FLUSH or REMOVE still advance the baseline
					// but change nothing.
					if(cacheSync.getCsCommand().equals("FLUSH"))
					{
						CCacheManager.get_GlobalCache().FlushLocalCache();
					}
					else if(cacheSync.getCsCommand().equals("REMOVE"))
					{
						String prefix = cacheSync.getCsPrefix();
						CCacheManager.get_GlobalCache().RemoveLocalCache(prefix, cacheSync.getCsKey());
					}
					
					lastCacheSynchronizationId = cacheSync.getIdCacheSync();
				}
			}
		}
	}

	private void sendMessage(CacheOperation operation, String additionalInfo) {

		DatagramSocket socket = null;

		try {

			// Datagram layout: a 36-character GUID, a 5-character command (FLUSH or CLNUP), then
			// any extra info. For example, a cleanup of prefix I18N and key x sends the GUID
			// followed by "CLNUPI18N,x". An IOException is logged rather than thrown.
			byte[] message = buildMessage(operation, additionalInfo);
			socket = new DatagramSocket();
			InetAddress address = InetAddress.getByName(getUDPAddress());
			DatagramPacket outPacket = new DatagramPacket(message, message.length, address, getUDPPort());
			socket.send(outPacket);
		} catch (IOException ioe) {
			Logger.getLogger(PrirovanRemoteCache.class.getName()).log(Level.ERROR, ioe);
		} finally {
			socket.close();
		}
	}

	/**
	 * Runs on its own thread: it joins the multicast group, receives datagrams in an endless loop
	 * and applies each readable command. Only an IOException ends the loop.
	 */
	class CacheListener implements Runnable {

		private String udpAddress;
		private int udpPort;

		public CacheListener(String udpAddress, int serverPort) {

			this.udpAddress = udpAddress;
			this.udpPort = serverPort;
		}

		@Override
		public void run() {

			try {

				MulticastSocket udpSocket = new MulticastSocket(udpPort);
				InetAddress address = InetAddress.getByName(udpAddress);
				udpSocket.joinGroup(address);

				while (true) {

					// A fresh 1024-byte buffer is allocated for each packet, so any bytes beyond
					// what arrived stay zero.
					byte[] receiveData = new byte[1024];
					DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
					udpSocket.receive(receivePacket);
					Command message = readCommand(receivePacket.getData());
					if (message.operation != null) {
						processMessage(message);
					}
				}
			} catch (IOException ioe) {
				Logger.getLogger(PrirovanRemoteCache.class.getName()).log(Level.ERROR, ioe);
			}
		}

		/**
		 * Reads a {@link Command} from its raw bytes
		 * 
		 * @param data
		 * @return
		 */
		private Command readCommand(byte[] data) {

			byte[] buffer;
			Command result = new Command();

			// Read guid message
			try {

				ByteArrayInputStream bais = new ByteArrayInputStream(data);

				// Get guid
				buffer = new byte[36];
				bais.read(buffer);
				result.guid = new String(buffer);

				// Get command
				buffer = new byte[5];
				bais.read(buffer);
				String command = new String(buffer);
				// An unknown command text makes valueOf throw IllegalArgumentException. The catch
				// below sets operation to null, and run then skips the packet.
				result.operation = Enum.valueOf(CacheOperation.class, command);

				if (result.operation.equals(CacheOperation.CLNUP)) {
					// Remaining is info
					buffer = new byte[data.length - 41];
					bais.read(buffer);
					result.additionalInfo = new String(buffer).trim();
				}
			} catch (IOException ex) {
				Logger.getLogger(CacheListener.class.getName()).log(Level.ERROR, ex);
			} catch (IllegalArgumentException ex) {
				Logger.getLogger(CacheListener.class.getName()).log(Level.WARN, ex);
				result.operation = null;
			}

			return result;
		}

		/**
		 * Processes a command
		 * 
		 * @param message
		 */
		private void processMessage(Command message) {

			String guid = message.guid;

			// Duplicates are dropped by GUID, and this includes the node's own broadcasts, whose
			// GUIDs buildMessage has already recorded.
			if (processedMessages.contains(guid)) {
				return;
			}

			processedMessages.add(guid);

			switch (message.operation) {

			case FLUSH:
				CCacheManager.get_GlobalCache().FlushLocalCache();
				break;

			case CLNUP:
				String sKey = "";
				// Splits "prefix,key". With no comma the key stays an empty string, so "I18N"
				// gives prefix I18N and key "".
				String[] temp = message.additionalInfo.split(",");
				String sPrefix = temp[0];
				if (temp.length > 1)
					sKey = temp[1];
				CCacheManager.get_GlobalCache().RemoveLocalCache(sPrefix, sKey);
				break;
			}
		}
	}

	class Command {

		public String guid;
		public CacheOperation operation;
		public String additionalInfo;
	}

	/**
	 * Builds the message
	 * 
	 * @param oper
	 * @param additionalInfo
	 * @return
	 */
	private byte[] buildMessage(CacheOperation oper, String additionalInfo) {

		StringBuilder builder = new StringBuilder();

		// Adds guid message
		String guid = UUID.randomUUID().toString();

		// Adds guid to buffer
		processedMessages.add(guid);
		// The GUID is recorded before sending, so this node's listener will ignore the copy of the
		// message it receives.
		builder.append(guid);

		// Add operation
		String command = null;

		if (oper.equals(CacheOperation.FLUSH)) {
			command = "FLUSH";
		} else if (oper.equals(CacheOperation.CLNUP)) {
			command = "CLNUP";
		}

		builder.append(command != null ? command : "");

		// Adds additional info if is needed
		if (additionalInfo != null && !additionalInfo.isEmpty()) {
			builder.append(additionalInfo);
		}

		return builder.toString().getBytes();
	}

	/**
	 * Gets the UDP address
	 * 
	 * @return
	 */
	private String getUDPAddress() {

		String udpAddress = System.getProperty("prirovan.cache.multicast.address");

		if (udpAddress != null && !udpAddress.isEmpty()) {
			return udpAddress;
		} else {
			return DEFAULT_UDP_ADDRESS;
		}
	}

	/**
	 * Gets the UDP port
	 * 
	 * @return
	 */
	private int getUDPPort() {

		String udpPort = System.getProperty("prirovan.cache.multicast.port");

		if (udpPort != null && !udpPort.isEmpty()) {
			// A port property that is not a number makes parseInt throw NumberFormatException. An
			// unset or empty property falls back to 7777.
			return Integer.parseInt(udpPort);
		} else {
			return DEFAULT_UDP_PORT;
		}
	}

	/**
	 * Gets the cache sync type
	 * @return
	 */
	private CacheSyncType getSyncType() {
		
		// Resolved on first use and then cached. A development environment always uses DB sync.
		if(syncType == null)	
		{
			if(InjectorFactory.getInstance().get(IEnvironmentService.class).isDevelopmentEnvironment())
			{
				syncType = CacheSyncType.DB_SYNC;
				cacheDBSync = new PrirovanCacheDBSync();
			}
			else
			{
				// Outside development, an absent property or "UDP" selects multicast, and "DB"
				// selects the table log. The PrirovanCacheDBSync helper is created only when DB
				// sync is chosen.
				String type = System.getProperty("prirovan.cache.multicast.type");
				
				if(type == null)
				{
					syncType = CacheSyncType.UDP_SYNC;
				}
				else if(type.equals("UDP"))
				{
					syncType = CacheSyncType.UDP_SYNC;
				}
				else if(type.equals("DB"))
				{
					syncType = CacheSyncType.DB_SYNC;
					cacheDBSync = new PrirovanCacheDBSync();
				}
				
			}
		}
		
		return syncType;
	}
}
