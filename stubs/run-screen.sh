#!/bin/bash
# Opens one web screen (003_part) in the applet host, IcedTea-Web javaws (Debian icedtea-netx), from the device's web
# server: NAME.jnlp (002_commandMessage/src/main/dist/web) with screens.jar beside it in ./web.
# usage: stubs/run-screen.sh NAME [BASE_URL]
#   NAME      IxneNo, SystemSetting, GroupSetting, DataGraph, RealtimeView or StatusView
#   BASE_URL  the web server; default http://127.0.0.1:PORT/, PORT = the first field of the install directory's
#             web/WebContent/WEB-INF/jetty_param.csv (run from there), else 80
#   SHOT=FILE.png  screenshot after SHOT_WAIT seconds (default 20), then the screen is closed
#   Without a DISPLAY it runs under xvfb-run.
# The screens read the device's Shift_JIS files with the platform charset, so file.encoding is MS932 as on the device's
# clients. javaws keeps its settings and cache in a temporary HOME. Its sandbox policy also grants the temporary
# directory: ImageIO, which reads the screens' images, takes its file cache as usable under javaws and is then refused
# the cache file, so no screen would open.
set -eu
# not exec: xvfb-run waits forever for Xvfb's ready signal when it runs as a PID namespace's first process
[ -n "${DISPLAY:-}" ] || { xvfb-run -a -s "-screen 0 1280x1200x24" "$0" "$@"; exit; }
NAME=$1
PORT=80 PARAM=web/WebContent/WEB-INF/jetty_param.csv
[ ! -f $PARAM ] || PORT=$(head -n 1 $PARAM | cut -d, -f1 | tr -d ' \r')
URL=${2:-http://127.0.0.1:$PORT/}$NAME.jnlp

H=$(mktemp -d); trap 'rm -rf "$H"' EXIT
mkdir -p "$H/.config/icedtea-web"
printf 'grant {\n  permission java.io.FilePermission "${java.io.tmpdir}${/}*", "read,write,delete";\n};\n' > "$H/applet.policy"
echo "deployment.user.security.policy=file\\:$H/applet.policy" > "$H/.config/icedtea-web/deployment.properties"
export HOME=$H XDG_CONFIG_HOME=$H/.config XDG_CACHE_HOME=$H/.cache
RUN=(javaws -J-Dfile.encoding=MS932 -J-Duser.home="$H" -Xtrustall -Xnofork "$URL")

if [ -z "${SHOT:-}" ]; then
    "${RUN[@]}"
else
    "${RUN[@]}" & P=$!
    sleep "${SHOT_WAIT:-20}"
    import -window root "$SHOT"
    kill $P; wait $P || true
fi
