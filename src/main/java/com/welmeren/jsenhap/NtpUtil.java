package com.welmeren.jsenhap;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.Scanner;
import java.util.TimeZone;

/**
 * Classe utilitária para obtenção do tempo do servidor Atômico,a partir dos servidores do NTP.
 * 
 */
public final class NtpUtil {

	/**
	 * Port 13 is the daytime protocol, which returns a text line, not an NTP packet.
	 */
	private static final int NTP_PORT = 13;
	private static final int NTP_QUERY_TRIES = 5;
	private static final int MILLI_TIMEOUT = 1000;
	
	/**
	 * The Date constructor adds 1900 to the year and months start at 0.
	 */
	public static final Date LIMIT = new Date(2017,7,30);

	/**
	 * Lazy singleton with no locking; concurrent first calls may create separate instances.
	 */
	private static NtpUtil instance;

	/**
	 * Propriedade que substitui a lista de servidores: nomes separados por virgula.
	 * System property that replaces the built-in servers: comma-separated host names.
	 */
	private static final String SERVERS_PROPERTY = "jsenhap.ntp.servers";

	private final String[] servers = System.getProperty(SERVERS_PROPERTY) != null
			? System.getProperty(SERVERS_PROPERTY).trim().split("\\s*,\\s*")
			: new String[] { "a.st1.ntp.br", "b.st1.ntp.br", "c.st1.ntp.br", "d.st1.ntp.br", "a.ntp.br",
			"b.ntp.br", "c.ntp.br", "gps.ntp.br" };

	private Calendar ntpTime;
	
	private long ntpDif;

	/**
	 *  Construtor privado para classe utilitária NTP.
	 */
	private NtpUtil() {
	}

	/**
	 * Recupera a única instância da classe (Singleton).
	 * 
	 * @return Instância da classe.
	 */
	public static NtpUtil getInstance() {
		if (instance == null) {
			instance = new NtpUtil();
		}
		return instance;
	}

	/**
	 * Recupera a data/hora corrente da máquina local, sincronizada com o NTP
	 * 
	 * @return Data/hora corrente da máquina local.
	 */
	public Calendar getTime() {
		Calendar ntpCalendar = this.getAtomicTime();
		return ntpCalendar;
	}

	/**
	 * Obtém de um servidor NTP a data/hora global.
	 * 
	 * @return Data/hora global que o(s) servidor(es) retornar.
	 */
	private Calendar getAtomicTime() {

		// The servers are queried only once; after that only the stored offset is applied.
		if (ntpTime == null) {

			Calendar calendar = null;
			int tries = NTP_QUERY_TRIES;
			Random random = new Random();
			// Starting at a random server spreads load; up to five servers are tried in order,
			// wrapping to the first.
			int nextServer = random.nextInt(this.servers.length);

			while (tries-- > 0 && calendar == null) {
				calendar = this.getAtomicTimeServer(this.servers[nextServer]);
				nextServer++;
				if (nextServer >= this.servers.length) {
					nextServer = 0;
				}
			}
			if (calendar == null) {
				ntpTime = Calendar.getInstance();
				ntpDif = 0;
			} else {
				ntpTime = calendar;
				// Diferenca em ms entre o servidor e o relogio local / server minus local clock.
				ntpDif = ntpTime.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
			}
		}
		
		// Always rebuilt from the local clock, so the returned time is local time shifted by
		// ntpDif.
		ntpTime = Calendar.getInstance();
		ntpTime.setTimeInMillis(ntpTime.getTimeInMillis() + ntpDif);
		return ntpTime;
	}

	/**
	 * Obtém de um servidor NTP customizado a data/hora global.
	 * 
	 * @param server
	 *            Nome do servidor NTP.
	 * @return Data/hora global que o servidor retornar.
	 */
	private Calendar getAtomicTimeServer(String server) {

		Calendar calendar = null;

		if (server != null) {
			Socket socket = null;
			Scanner in = null;
			try {
				socket = new Socket();
				// Both the connect and each read give up after one second.
				socket.setSoTimeout(MILLI_TIMEOUT);
				socket.connect(new InetSocketAddress(server, NTP_PORT), MILLI_TIMEOUT);
				in = new Scanner(socket.getInputStream());
				String atomicTime = null;

				// Only the last line the server sends is parsed.
				while (in.hasNextLine()) {
					atomicTime = in.nextLine();
				}

				calendar = this.parseAtomicTime(atomicTime);
			} catch (SocketTimeoutException e) {
				// executa plano B
			} catch (Exception e) {
				// executa plano B
			} finally {
				if (in != null) {
					in.close();
				}
				try {
					if (socket != null) {
						socket.close();
					}
				} catch (Exception ex) {
				}
			}
		}

		return calendar;
	}

	/*
	 * Extrai a data/hora da string recuperada do servidor NTP.
	 * 
	 * @param atomicTime String conteúdo com a data/hora global.
	 * 
	 * @return Data/hora global formatada do servidor.
	 */
	private Calendar parseAtomicTime(String atomicTime) {

		Calendar calendar = null;

		if (atomicTime != null) {

			String[] fields = atomicTime.split(" ");

			calendar = new GregorianCalendar();

			// Expects a two-digit year in the second field, e.g. "24-05-17" becomes 2024, May
			// (month index 4), 17.
			String[] date = fields[1].split("-");
			calendar.set(Calendar.YEAR, 2000 + Integer.parseInt(date[0]));
			calendar.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
			calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));

			TimeZone tz = TimeZone.getDefault();
			// Example: a raw offset of -3 hours without DST gives gmt = -10800000 / 3600000 = -3,
			// turning the server hour into local time.
			int gmt = (tz.getRawOffset() + (tz.inDaylightTime(calendar.getTime()) ? tz.getDSTSavings() : 0)) / 3600000;
			String[] time = fields[2].split(":");
			// The calendar is lenient, so an hour below 0 or above 23 rolls into the adjacent day.
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]) + gmt);
			calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
			calendar.set(Calendar.SECOND, Integer.parseInt(time[2]));
		}
		return calendar;
	}
}
