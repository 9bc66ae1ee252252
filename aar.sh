# Unpacks each AAR Maven copied: its classes go to the class output, its res/ and package to aapt.
set -e
cd "$1"
: > packages
for f in *.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  if [ -s "$d/R.txt" ]; then
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' {} +
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" >> packages
  fi
done
tr '\n' ':' < packages | sed 's/:$//' > packages.txt
