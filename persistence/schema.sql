-- Schema of the program's SQLite database (the file named by mbs_db in application.properties).
-- Build it with:  sqlite3 persistence/mbs.sqlite < persistence/schema.sql
-- Ids are INTEGER, texts and dates TEXT, decimals DOUBLE (the types dataAccess.RowSet reads).
-- The foreign keys have no cascade: a row still in use cannot be deleted (DataAccess runs
-- PRAGMA foreign_keys=on on every connection).
-- Not created here, the program adds them itself: the table reader and the server_id columns
-- (gui.SplashSync, on the first sync).

CREATE TABLE recapito (
	id_recapito INTEGER PRIMARY KEY AUTOINCREMENT,
	email TEXT,
	telefono TEXT,
	via TEXT,
	citta TEXT,
	provincia TEXT,
	cap TEXT,
	fax TEXT,
	stato TEXT,
	cellulare TEXT
);

CREATE TABLE impiegati (
	id_impiegato INTEGER PRIMARY KEY AUTOINCREMENT,
	nome TEXT,
	cognome TEXT,
	prefisso TEXT,
	qualifica TEXT,
	id_recapito INTEGER REFERENCES recapito(id_recapito)
);

CREATE TABLE cliente (
	id_cliente INTEGER PRIMARY KEY AUTOINCREMENT,
	nome TEXT,
	cognome TEXT,
	titolo TEXT,
	p_iva TEXT,
	tipo TEXT,
	note TEXT,
	cf TEXT,
	denominazione TEXT,
	id_recapito INTEGER REFERENCES recapito(id_recapito)
);

CREATE TABLE procedura_campionamento (
	id_procedura_campionamento INTEGER PRIMARY KEY AUTOINCREMENT,
	descrizione TEXT,
	norma TEXT
);

CREATE TABLE prodotto (
	id_prodotto INTEGER PRIMARY KEY AUTOINCREMENT,
	nome TEXT,
	tipo TEXT
);

CREATE TABLE bacteria (
	id_bacterium INTEGER PRIMARY KEY AUTOINCREMENT,
	codice TEXT,
	denominazione TEXT
);

CREATE TABLE classe (
	id_classe INTEGER PRIMARY KEY AUTOINCREMENT,
	denominazione TEXT
);

CREATE TABLE matrice (
	id_matrice INTEGER PRIMARY KEY AUTOINCREMENT,
	id_padre INTEGER DEFAULT -1,
	id_bacterium INTEGER NOT NULL REFERENCES bacteria(id_bacterium),
	id_prodotto INTEGER NOT NULL REFERENCES prodotto(id_prodotto),
	revision INTEGER DEFAULT 0,
	data_inserimento TEXT,
	attiva INTEGER DEFAULT 1,
	data TEXT,
	colore VARCHAR(255)
);

CREATE TABLE campione (
	id_campione INTEGER PRIMARY KEY AUTOINCREMENT,
	data_ricezione TEXT,
	quantita TEXT,
	numero_campione TEXT,
	da_restituire TEXT,
	note_campione TEXT,
	lotto TEXT,
	tipo_prodotto TEXT,
	unita_misura TEXT,
	categoria TEXT,
	id_procedura_campionamento INTEGER REFERENCES procedura_campionamento(id_procedura_campionamento),
	id_cliente INTEGER NOT NULL REFERENCES cliente(id_cliente),
	id_prodotto INTEGER REFERENCES prodotto(id_prodotto)
);

CREATE TABLE analisi (
	id_analisi INTEGER PRIMARY KEY AUTOINCREMENT,
	sorgente TEXT,
	parametri TEXT,
	cfu TEXT,
	condizione TEXT,
	stato TEXT,
	data_inizio TEXT,
	data_fine TEXT,
	metodo_analitico TEXT,
	criterio TEXT,
	reagente TEXT,
	descrizione TEXT,
	note_analisi TEXT,
	diluizione TEXT,
	identificativo TEXT,
	path_output TEXT,
	id_classe INTEGER REFERENCES classe(id_classe),
	id_matrice INTEGER REFERENCES matrice(id_matrice),
	id_campione INTEGER REFERENCES campione(id_campione),
	id_impiegato INTEGER REFERENCES impiegati(id_impiegato),
	limite DOUBLE
);

-- Old table of analysis configurations: nothing writes it any more, deleting a sample still
-- clears its rows (DataAccess.deleteCampione).
CREATE TABLE configurazione (
	id_configurazione INTEGER PRIMARY KEY AUTOINCREMENT,
	id_campione INTEGER
);

-- Nothing in the program creates classes; the matrix panel takes the first one.
INSERT INTO classe (id_classe, denominazione) VALUES (1, 'Alimenti');
