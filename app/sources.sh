#!/bin/bash
# copies src/main/java to target/app-src without the files listed in excluded.txt (those that do not compile yet)
set -e
cd "$(dirname "$0")"
rm -rf target/app-src; mkdir -p target; cp -r src/main/java target/app-src
grep -v '^#' excluded.txt | while read -r f; do [ -n "$f" ] && rm -f "target/app-src/$f"; done
