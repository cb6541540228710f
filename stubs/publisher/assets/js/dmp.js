/* Stand-in for the publisher's content: script asset, linked by the article template. */
function setFontSize(n) { document.body.style.fontSize = n + 'px'; }
