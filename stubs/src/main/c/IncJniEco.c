/*
 * Stand-in for libIncJniEco.so, the board's GPIO driver (DIP switches, LEDs, DO1-4, DI1-4,
 * battery level, watchdog) behind the natives of common.IncJniEco.
 *
 * The board's state is a plain text file of KEY=VALUE lines: the user edits DIPn, DIn and
 * BATTERY to set switches and inputs, and reads LEDn, DOn and WDT to see the outputs.
 * Path: environment variable INCJNIECO_STATE, default ./IncJniEco.state (written with
 * defaults when missing). Every call reads the file again; a set rewrites it.
 * Results as GPIOWrapper reads them: a level 0/1 for "get", 0 for a done request, -1 on error.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char *DEFAULTS =
	"# Board state (stand-in for libIncJniEco.so). Set DIP*, DI*, BATTERY; read LED*, DO*, WDT.\n"
	"# DIP switches 1-4 (1 = on): 1 debug; 2 (3 off) demo; 4 only: network reset;\n"
	"# 2+3: erase measurement files; 2+3+4: factory reset.\n"
	"DIP1=0\nDIP2=0\nDIP3=0\nDIP4=0\n"
	"# Digital inputs (1 = on); DIn_CHG latches a change until the server clears it.\n"
	"DI1=0\nDI2=0\nDI3=0\nDI4=0\n"
	"DI1_CHG=0\nDI2_CHG=0\nDI3_CHG=0\nDI4_CHG=0\n"
	"# Digital outputs and LEDs, set by the server (1 = on).\n"
	"DO1=0\nDO2=0\nDO3=0\nDO4=0\n"
	"LED1=0\nLED2=0\nLED3=0\n"
	"# Battery: 0 low, 1 middle, 2 high; BATTCHK: check requested by the server.\n"
	"BATTERY=2\nBATTCHK=0\n"
	"# Watchdog on (1) / off (0).\n"
	"WDT=0\n";

static pthread_mutex_t s_lock = PTHREAD_MUTEX_INITIALIZER;
/* last DI levels seen, to latch changes (-1: not read yet) */
static int s_diSeen[4] = { -1, -1, -1, -1 };

static const char *statePath(void)
{
	const char *p = getenv("INCJNIECO_STATE");
	return (p && *p) ? p : "IncJniEco.state";
}

/* whole file as a string (malloc'd), written with defaults when missing; NULL on error */
static char *load(void)
{
	FILE *f = fopen(statePath(), "r");
	if (!f) {
		f = fopen(statePath(), "w");
		if (!f) return NULL;
		fputs(DEFAULTS, f);
		fclose(f);
		f = fopen(statePath(), "r");
		if (!f) return NULL;
	}
	size_t cap = 4096, len = 0, n;
	char *buf = malloc(cap);
	while (buf && (n = fread(buf + len, 1, cap - len - 1, f)) > 0) {
		len += n;
		if (len + 1 == cap) {
			char *more = realloc(buf, cap *= 2);
			if (!more) free(buf);
			buf = more;
		}
	}
	fclose(f);
	if (buf) buf[len] = '\0';
	return buf;
}

/* start of the line "KEY=..." in buf, or NULL */
static char *findKey(char *buf, const char *key)
{
	size_t k = strlen(key);
	for (char *l = buf; l; l = strchr(l, '\n'), l = l ? l + 1 : NULL) {
		if (strncmp(l, key, k) == 0 && l[k] == '=') return l;
	}
	return NULL;
}

/* value of KEY (0 when the line is missing), -1 when the file cannot be read */
static int get(const char *key)
{
	char *buf = load();
	if (!buf) return -1;
	char *l = findKey(buf, key);
	int v = l ? atoi(l + strlen(key) + 1) : 0;
	free(buf);
	return v;
}

/* KEY=val in place (appended when missing); 0, or -1 on error */
static int set(const char *key, int val)
{
	char *buf = load();
	if (!buf) return -1;
	char tmp[4096];
	snprintf(tmp, sizeof tmp, "%s.tmp", statePath());
	FILE *f = fopen(tmp, "w");
	if (!f) { free(buf); return -1; }
	char *l = findKey(buf, key);
	if (l) {
		char *end = strchr(l, '\n');
		fwrite(buf, 1, l - buf, f);
		fprintf(f, "%s=%d\n", key, val);
		if (end) fputs(end + 1, f);
	} else {
		fputs(buf, f);
		if (*buf && buf[strlen(buf) - 1] != '\n') fputc('\n', f);
		fprintf(f, "%s=%d\n", key, val);
	}
	free(buf);
	if (fclose(f) != 0 || rename(tmp, statePath()) != 0) return -1;
	return 0;
}

/* DI level of port 0-3; a level other than the last one seen sets DIn_CHG */
static int diLevel(int port)
{
	char key[32];
	if (port < 0 || port > 3) return -1;
	snprintf(key, sizeof key, "DI%d", port + 1);
	int v = get(key);
	if (v >= 0 && s_diSeen[port] >= 0 && v != s_diSeen[port]) {
		snprintf(key, sizeof key, "DI%d_CHG", port + 1);
		if (set(key, 1) < 0) return -1;
	}
	if (v >= 0) s_diSeen[port] = v;
	return v;
}

/* 'g' for "get", 's' for "set", 0 otherwise */
static int mode(JNIEnv *env, jstring mountPoint)
{
	const char *m = (*env)->GetStringUTFChars(env, mountPoint, NULL);
	int r = 0;
	if (!m) return 0;
	if (strcmp(m, "get") == 0) r = 'g';
	else if (strcmp(m, "set") == 0) r = 's';
	(*env)->ReleaseStringUTFChars(env, mountPoint, m);
	return r;
}

/* "get" returns KEY, "set" stores val in KEY */
static jint pin(JNIEnv *env, jstring mountPoint, const char *key, jint val)
{
	int m = mode(env, mountPoint), r = -1;
	pthread_mutex_lock(&s_lock);
	if (m == 'g') r = get(key);
	else if (m == 's') r = set(key, val);
	pthread_mutex_unlock(&s_lock);
	return r;
}

/* "get" only */
static jint input(JNIEnv *env, jstring mountPoint, const char *key)
{
	return mode(env, mountPoint) == 'g' ? pin(env, mountPoint, key, 0) : -1;
}

/* KEY<n> for pins numbered from 1 */
static const char *numbered(char *key, size_t size, const char *name, int n)
{
	snprintf(key, size, "%s%d", name, n);
	return key;
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1switch(JNIEnv *env, jobject o, jstring mp, jint op, jint rt)
{
	return pin(env, mp, "SWITCH", rt);
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1in(JNIEnv *env, jobject o, jstring mp, jint port, jint rt)
{
	int r = -1;
	if (mode(env, mp) != 'g') return -1;
	pthread_mutex_lock(&s_lock);
	r = diLevel(port);
	pthread_mutex_unlock(&s_lock);
	return r;
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1out(JNIEnv *env, jobject o, jstring mp, jint port, jint rt)
{
	char key[32];
	return pin(env, mp, numbered(key, sizeof key, "DO", port + 1), rt);
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_11w(JNIEnv *env, jobject o, jstring mp, jint uart, jint rt)
{
	char key[32];
	return pin(env, mp, numbered(key, sizeof key, "1W", uart), rt);
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1uart(JNIEnv *env, jobject o, jstring mp, jint uart, jint rt)
{
	char key[32];
	return pin(env, mp, numbered(key, sizeof key, "UART", uart), rt);
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1dip(JNIEnv *env, jobject o, jstring mp, jint sw, jint rt)
{
	char key[32];
	return pin(env, mp, numbered(key, sizeof key, "DIP", sw + 1), rt);
}

/* the two battery bits: LOW pin 0 = low; LOW 1 and MID 0 = middle; both 1 = high */
JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1batt_1low(JNIEnv *env, jobject o, jstring mp, jint op, jint rt)
{
	int v = input(env, mp, "BATTERY");
	return v < 0 ? -1 : (v >= 1);
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1batt_1mid(JNIEnv *env, jobject o, jstring mp, jint op, jint rt)
{
	int v = input(env, mp, "BATTERY");
	return v < 0 ? -1 : (v >= 2);
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1ether_1reset(JNIEnv *env, jobject o, jstring mp, jint op, jint rt)
{
	return pin(env, mp, "ETHER_RESET", rt);
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1batt_1chk(JNIEnv *env, jobject o, jstring mp, jint op, jint rt)
{
	return pin(env, mp, "BATTCHK", rt);
}

JNIEXPORT jint JNICALL Java_common_IncJniEco_gpio_1wdt(JNIEnv *env, jobject o, jstring mp, jint op, jint rt)
{
	return pin(env, mp, "WDT", rt);
}

/* mode "on" / "off" */
JNIEXPORT jint JNICALL Java_common_IncJniEco_led_1ctrl(JNIEnv *env, jobject o, jint led, jstring mode, jint rt)
{
	const char *m = (*env)->GetStringUTFChars(env, mode, NULL);
	char key[32];
	int r = -1;
	if (!m) return -1;
	numbered(key, sizeof key, "LED", led);
	pthread_mutex_lock(&s_lock);
	if (strcmp(m, "on") == 0) r = set(key, 1);
	else if (strcmp(m, "off") == 0) r = set(key, 0);
	pthread_mutex_unlock(&s_lock);
	(*env)->ReleaseStringUTFChars(env, mode, m);
	return r;
}

/* request 1: clear the change latch (0); 2: the latch (1 = changed) */
JNIEXPORT jint JNICALL Java_common_IncJniEco_di_1ctrl(JNIEnv *env, jobject o, jint port, jint req)
{
	char key[32];
	int r = -1;
	if (port < 0 || port > 3) return -1;
	numbered(key, sizeof key, "DI", port + 1);
	strcat(key, "_CHG");
	pthread_mutex_lock(&s_lock);
	if (req == 1) r = set(key, 0);
	else if (req == 2 && diLevel(port) >= 0) r = get(key);
	pthread_mutex_unlock(&s_lock);
	return r;
}

/* request 1: set DO port+1 to value (0); 2: its level */
JNIEXPORT jint JNICALL Java_common_IncJniEco_do_1ctrl(JNIEnv *env, jobject o, jint port, jint req, jint value)
{
	char key[32];
	int r = -1;
	numbered(key, sizeof key, "DO", port + 1);
	pthread_mutex_lock(&s_lock);
	if (req == 1) r = set(key, value);
	else if (req == 2) r = get(key);
	pthread_mutex_unlock(&s_lock);
	return r;
}

/* 0 clear (0 = done), 1 start, 2 stop */
JNIEXPORT jint JNICALL Java_common_IncJniEco_wdt_1ctrl(JNIEnv *env, jobject o, jint stat)
{
	int r = -1;
	pthread_mutex_lock(&s_lock);
	if (stat == 0) r = get("WDT") < 0 ? -1 : 0;
	else if (stat == 1) r = set("WDT", 1);
	else if (stat == 2) r = set("WDT", 0);
	pthread_mutex_unlock(&s_lock);
	return r;
}
