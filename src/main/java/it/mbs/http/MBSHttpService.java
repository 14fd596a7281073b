package it.mbs.http;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import dataAccess.DataAccess;

import it.mbs.http.dto.AnalysisDTO;
import it.mbs.http.dto.BacteriaDTO;
import it.mbs.http.dto.CampionamentoDTO;
import it.mbs.http.dto.CampioneDTO;
import it.mbs.http.dto.ClasseDTO;
import it.mbs.http.dto.ClienteDTO;
import it.mbs.http.dto.MultireaderDTO;
import it.mbs.http.dto.OperatoreDTO;
import it.mbs.http.dto.RecapitoDTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.log4j.Logger;

/**
 * Client of the sync server: sends the DTOs as JSON to plain REST routes under the base address of the
 * "sync_server_url" setting (application.properties). POST creates and returns the DTO with the id the
 * server gave, PUT /{id} updates, DELETE /{id} deletes. After registration (or setLogInfo) every call
 * carries the reader's serial and connection key as HTTP Basic credentials.
 * One instance is shared by the GUI, the sync workers and the analyzer threads.
 */
public class MBSHttpService {
	private static final Logger logger = Logger.getLogger(MBSHttpService.class);
	/**
	 * Times are in milliseconds: 3 s to connect and 10 s to read, so an unreachable server holds a
	 * thread only briefly.
	 */
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int READ_TIMEOUT = 10000;

	/**
	 * Unknown properties are ignored, so fields the server adds to a DTO do not break reading.
	 */
	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	/**
	 * These are volatile because GUI, sync and analyzer threads read and write them without
	 * locking; a change made by one thread is seen by the others.
	 */
	private volatile String baseUrl;
	private volatile String authorization;
	private volatile boolean connected = false;

	/**
	 * Reads the server address from the settings and probes it; the result is kept for isConnected().
	 */
	public boolean checkConnection() {
		// This is the only place baseUrl is set. Until the first check, every call fails on the
		// URL and is thrown as UncheckedIOException.
		baseUrl = DataAccess.getProperties().getProperty("sync_server_url");
		try {
			HttpURLConnection c = open("GET", "/ping");
			// Only 200 counts as reachable here, while send accepts any 2xx.
			connected = c.getResponseCode() == HttpURLConnection.HTTP_OK;
			c.disconnect();
		} catch (Exception e) {
			logger.warn("Sync server not reachable at " + baseUrl + ": " + e.getMessage());
			connected = false;
		}
		return connected;
	}

	/** The result of the last connection check (or of the last failed call). */
	public boolean isConnected() {
		return connected;
	}

	/** Registers this installation; the server answers with id, serial and connection key, kept as credentials. */
	public MultireaderDTO createMultireader() {
		MultireaderDTO created = send("POST", "/multireaders", new MultireaderDTO(), MultireaderDTO.class);
		// Runs only if the POST succeeded; on failure the old credentials stay in place.
		setLogInfo(created.getSerial(), created.getConnectionKey());
		return created;
	}

	public void setLogInfo(String serial, String connectionKey) {
		// Base64 of "serial:key" in UTF-8. For example, serial "A1" and key "k" give "Basic
		// QTE6aw==".
		authorization = "Basic " + Base64.getEncoder().encodeToString((serial + ":" + connectionKey).getBytes(StandardCharsets.UTF_8));
	}

	public void pushNotification(AnalysisDTO analysis) {
		send("POST", "/notifications", analysis, null);
	}

	public AnalysisDTO addAnalisi(AnalysisDTO dto) { return send("POST", "/analyses", dto, AnalysisDTO.class); }
	/**
	 * dto must carry the server id that an earlier add returned.
	 */
	public AnalysisDTO updateAnalisi(AnalysisDTO dto) { return send("PUT", "/analyses/" + dto.getId(), dto, AnalysisDTO.class); }

	public BacteriaDTO addBacterium(BacteriaDTO dto) { return send("POST", "/bacteria", dto, BacteriaDTO.class); }
	public BacteriaDTO updateBacteria(BacteriaDTO dto) { return send("PUT", "/bacteria/" + dto.getId(), dto, BacteriaDTO.class); }

	public CampionamentoDTO addCampionamento(CampionamentoDTO dto) { return send("POST", "/campionamentos", dto, CampionamentoDTO.class); }
	public CampionamentoDTO updateCampionamento(CampionamentoDTO dto) { return send("PUT", "/campionamentos/" + dto.getId(), dto, CampionamentoDTO.class); }

	public CampioneDTO addCampione(CampioneDTO dto) { return send("POST", "/campiones", dto, CampioneDTO.class); }
	public CampioneDTO updateCampione(CampioneDTO dto) { return send("PUT", "/campiones/" + dto.getId(), dto, CampioneDTO.class); }

	public ClasseDTO addClasse(ClasseDTO dto) { return send("POST", "/classes", dto, ClasseDTO.class); }
	public ClasseDTO updateClasse(ClasseDTO dto) { return send("PUT", "/classes/" + dto.getId(), dto, ClasseDTO.class); }

	public ClienteDTO addCliente(ClienteDTO dto) { return send("POST", "/clientes", dto, ClienteDTO.class); }
	public ClienteDTO updateCliente(ClienteDTO dto) { return send("PUT", "/clientes/" + dto.getId(), dto, ClienteDTO.class); }

	public RecapitoDTO addRecapito(RecapitoDTO dto) { return send("POST", "/recapitos", dto, RecapitoDTO.class); }
	public RecapitoDTO updateRecapito(RecapitoDTO dto) { return send("PUT", "/recapitos/" + dto.getId(), dto, RecapitoDTO.class); }

	public OperatoreDTO addOperatore(OperatoreDTO dto) { return send("POST", "/operatores", dto, OperatoreDTO.class); }
	public OperatoreDTO updateOperatore(OperatoreDTO dto) { return send("PUT", "/operatores/" + dto.getId(), dto, OperatoreDTO.class); }

	public void deleteCampione(Long id) { delete("/campiones/", id); }
	public void deleteCliente(Long id) { delete("/clientes/", id); }
	public void deleteRecapito(Long id) { delete("/recapitos/", id); }
	public void deleteOperatore(Long id) { delete("/operatores/", id); }

	/** A row never synced has no server id: there is nothing to delete on the server. */
	private void delete(String path, Long id) {
		// Zero counts as never synced, like null.
		if (id != null && id != 0L) {
			send("DELETE", path + id, null, null);
		}
	}

	private HttpURLConnection open(String method, String path) throws IOException {
		// Paths start with a slash and are joined as they are, so baseUrl should carry no trailing
		// slash.
		HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
		c.setRequestMethod(method);
		c.setConnectTimeout(CONNECT_TIMEOUT);
		c.setReadTimeout(READ_TIMEOUT);
		c.setRequestProperty("Accept", "application/json");
		// Before registration or setLogInfo, calls go out without credentials.
		if (authorization != null) {
			c.setRequestProperty("Authorization", authorization);
		}
		return c;
	}

	/**
	 * Sends body as JSON and reads the answer as responseType (when not null). A failed call marks the
	 * service as not connected, so the data panels stop pushing until the next sync, and is thrown on.
	 */
	private <T> T send(String method, String path, Object body, Class<T> responseType) {
		try {
			HttpURLConnection c = open(method, path);
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				try (OutputStream out = c.getOutputStream()) {
					mapper.writeValue(out, body);
				}
			}
			int code = c.getResponseCode();
			// Any non-2xx code goes the same way as a network failure.
			if (code / 100 != 2) {
				throw new IOException(method + " " + path + " answered HTTP " + code);
			}
			try (InputStream in = c.getInputStream()) {
				return responseType == null ? null : mapper.readValue(in, responseType);
			}
		} catch (IOException e) {
			// Jackson's parse and write errors are IOExceptions too, so malformed JSON also marks
			// the service as not connected.
			connected = false;
			logger.error("Sync server call failed: " + e.getMessage());
			throw new UncheckedIOException(e);
		}
	}
}
