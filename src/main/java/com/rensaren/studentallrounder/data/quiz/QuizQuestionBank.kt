/*
 * Holds a fixed, in-code bank of multiple-choice questions for five subjects, each kept as its own
 * read-only list of QuizQuestion values that callers read directly from the object. Every entry is
 * built positionally from seven arguments in the same order: a numeric id, the question text, a
 * list of four option strings, the zero-based position of the correct option, an explanation
 * string, a subject label and a difficulty label. Nothing here changes at runtime, and every
 * caller reads the same lists. Adding a question means keeping the id sequence, the four-option
 * shape and the matching subject label in step with its neighbours.
 */
package com.rensaren.studentallrounder.data.quiz

/**
 * As a Kotlin object, the bank is a single instance whose properties are initialised in
 * declaration order on first access. Each list is therefore built exactly once, and every read
 * returns the same List reference. The lists come from listOf, so the List type callers receive
 * has no operations to add or remove entries. Ids restart at 1 in every list, so an id alone does
 * not identify a question across subjects. The id paired with the subject label does, since each
 * label appears in exactly one list and ids within a list do not repeat.
 */
object QuizQuestionBank {

    /**
     * Twenty arithmetic items with ids 1 to 20 in list order, so each item's id equals its list
     * index plus one. The fourth argument indexes into the options list from zero. For 12 × 8 the
     * options are 86, 96, 108 and 112, and the value 1 selects 96, matching its explanation. Items
     * 10, 17 and 20 turn on order of operations. For 48 ÷ 6 × 2 the value 2 selects 16, worked
     * left to right as 8 and then 16. Four items (13, 18, 19 and 20) carry the Medium label and
     * the rest are Easy, so a difficulty filter over this list sees only those two values.
     */
    val mathsQuestions = listOf(
        QuizQuestion(1, "What is 12 × 8?", listOf("86", "96", "108", "112"), 1, "12 × 8 = 96.", "Maths", "Easy"),
        QuizQuestion(2, "What is 25 + 37?", listOf("52", "62", "72", "82"), 1, "25 + 37 = 62.", "Maths", "Easy"),
        QuizQuestion(3, "What is 144 ÷ 12?", listOf("10", "11", "12", "14"), 2, "144 ÷ 12 = 12.", "Maths", "Easy"),
        QuizQuestion(4, "What is 15 × 6?", listOf("80", "90", "100", "120"), 1, "15 × 6 = 90.", "Maths", "Easy"),
        QuizQuestion(5, "What is 3/4 + 1/4?", listOf("1/2", "3/4", "1", "5/4"), 2, "3/4 + 1/4 = 4/4 = 1.", "Maths", "Easy"),
        QuizQuestion(6, "What is 7 × 9?", listOf("56", "63", "72", "81"), 1, "7 × 9 = 63.", "Maths", "Easy"),
        QuizQuestion(7, "What is 100 − 37?", listOf("53", "63", "67", "73"), 1, "100 − 37 = 63.", "Maths", "Easy"),
        QuizQuestion(8, "What is 5²?", listOf("10", "15", "20", "25"), 3, "5² means 5 × 5, which equals 25.", "Maths", "Easy"),
        QuizQuestion(9, "What is 2/3 + 1/3?", listOf("1/3", "2/3", "1", "4/3"), 2, "2/3 + 1/3 = 3/3 = 1.", "Maths", "Easy"),
        QuizQuestion(10, "What is 18 + 24 ÷ 6?", listOf("7", "22", "26", "42"), 1, "Division comes before addition. 24 ÷ 6 = 4, then 18 + 4 = 22.", "Maths", "Easy"),
        QuizQuestion(11, "What is the HCF of 12 and 18?", listOf("3", "6", "9", "12"), 1, "The highest common factor of 12 and 18 is 6.", "Maths", "Easy"),
        QuizQuestion(12, "What is the LCM of 4 and 6?", listOf("8", "10", "12", "24"), 2, "The least common multiple of 4 and 6 is 12.", "Maths", "Easy"),
        QuizQuestion(13, "What is 20% of 150?", listOf("20", "25", "30", "35"), 2, "20% of 150 = (20/100) × 150 = 30.", "Maths", "Medium"),
        QuizQuestion(14, "What is 2.5 + 3.75?", listOf("5.25", "6.25", "6.75", "7.25"), 1, "2.50 + 3.75 = 6.25.", "Maths", "Easy"),
        QuizQuestion(15, "If x + 7 = 15, what is x?", listOf("6", "7", "8", "9"), 2, "x = 15 − 7 = 8.", "Maths", "Easy"),
        QuizQuestion(16, "What is the average of 10, 20 and 30?", listOf("15", "20", "25", "30"), 1, "(10 + 20 + 30) ÷ 3 = 60 ÷ 3 = 20.", "Maths", "Easy"),
        QuizQuestion(17, "What is 3 × (4 + 2)?", listOf("12", "15", "18", "20"), 2, "First solve the bracket: 4 + 2 = 6. Then 3 × 6 = 18.", "Maths", "Easy"),
        QuizQuestion(18, "What is 5/6 − 1/3?", listOf("1/6", "1/2", "2/3", "5/9"), 1, "1/3 = 2/6, so 5/6 − 2/6 = 3/6 = 1/2.", "Maths", "Medium"),
        QuizQuestion(19, "What is 2³ + 3²?", listOf("13", "15", "17", "19"), 2, "2³ = 8 and 3² = 9. Therefore, 8 + 9 = 17.", "Maths", "Medium"),
        QuizQuestion(20, "What is 48 ÷ 6 × 2?", listOf("4", "8", "16", "24"), 2, "Division and multiplication have the same priority, so calculate from left to right: 48 ÷ 6 = 8, then 8 × 2 = 16.", "Maths", "Medium")
    )

    /**
     * Same seven-argument layout, with the subject label Science and twenty ids starting from 1.
     * The correct-answer values here span the whole 0 to 3 range: item 7 uses 0 for Oxygen, and
     * item 12 uses 3 for Vitamin D, its last option. A new entry must keep that value below the
     * option count of four, because it is a position in the options list rather than the answer
     * text. Only items 10 and 13 are labelled Medium. Some option strings, such as 3 × 10^8 m/s,
     * write powers with a caret as plain text rather than superscripts.
     */
    val scienceQuestions = listOf(
        QuizQuestion(1, "What is the basic unit of life?", listOf("Tissue", "Organ", "Cell", "Atom"), 2, "The cell is the basic structural and functional unit of life.", "Science", "Easy"),
        QuizQuestion(2, "Which gas do plants absorb during photosynthesis?", listOf("Oxygen", "Carbon dioxide", "Nitrogen", "Hydrogen"), 1, "Plants use carbon dioxide during photosynthesis.", "Science", "Easy"),
        QuizQuestion(3, "What is the chemical formula of water?", listOf("CO2", "O2", "H2O", "NaCl"), 2, "A water molecule contains two hydrogen atoms and one oxygen atom.", "Science", "Easy"),
        QuizQuestion(4, "Which planet is known as the Red Planet?", listOf("Venus", "Mars", "Jupiter", "Mercury"), 1, "Mars appears reddish because of iron-rich minerals on its surface.", "Science", "Easy"),
        QuizQuestion(5, "Which organ pumps blood through the human body?", listOf("Lungs", "Brain", "Heart", "Kidneys"), 2, "The heart pumps blood through the circulatory system.", "Science", "Easy"),
        QuizQuestion(6, "What is the SI unit of force?", listOf("Joule", "Watt", "Newton", "Pascal"), 2, "The SI unit of force is the newton (N).", "Science", "Easy"),
        QuizQuestion(7, "Which gas is essential for human respiration?", listOf("Oxygen", "Carbon dioxide", "Helium", "Neon"), 0, "Human cells use oxygen in aerobic cellular respiration.", "Science", "Easy"),
        QuizQuestion(8, "What is the boiling point of pure water at standard atmospheric pressure?", listOf("0°C", "50°C", "100°C", "150°C"), 2, "Pure water boils at approximately 100°C at 1 atmosphere of pressure.", "Science", "Easy"),
        QuizQuestion(9, "Which part of a plant absorbs most water from the soil?", listOf("Flower", "Root hairs", "Fruit", "Stem tip"), 1, "Root hairs provide a large surface area for absorbing water and minerals.", "Science", "Easy"),
        QuizQuestion(10, "What is the approximate speed of light in a vacuum?", listOf("3 × 10^6 m/s", "3 × 10^8 m/s", "300 m/s", "3 × 10^4 m/s"), 1, "The speed of light in a vacuum is approximately 3 × 10^8 metres per second.", "Science", "Medium"),
        QuizQuestion(11, "Which particle has a negative electric charge?", listOf("Proton", "Neutron", "Electron", "Nucleus"), 2, "An electron carries a negative electric charge.", "Science", "Easy"),
        QuizQuestion(12, "Which vitamin can the human body produce in the skin with sunlight exposure?", listOf("Vitamin A", "Vitamin B12", "Vitamin C", "Vitamin D"), 3, "Sunlight exposure enables the skin to produce vitamin D.", "Science", "Easy"),
        QuizQuestion(13, "What is the pH of a neutral aqueous solution at 25°C?", listOf("0", "5", "7", "14"), 2, "A neutral aqueous solution has pH 7 at 25°C.", "Science", "Medium"),
        QuizQuestion(14, "Which instrument measures temperature?", listOf("Barometer", "Thermometer", "Ammeter", "Hygrometer"), 1, "A thermometer is used to measure temperature.", "Science", "Easy"),
        QuizQuestion(15, "Which force pulls objects toward Earth?", listOf("Friction", "Magnetism", "Gravity", "Buoyancy"), 2, "Earth's gravitational attraction pulls objects toward its centre.", "Science", "Easy"),
        QuizQuestion(16, "Which blood cells help the body fight infections?", listOf("Red blood cells", "White blood cells", "Platelets", "Plasma only"), 1, "White blood cells are important components of the immune system.", "Science", "Easy"),
        QuizQuestion(17, "Which material is generally a good conductor of electricity?", listOf("Rubber", "Dry wood", "Copper", "Plastic"), 2, "Copper conducts electricity well because it has mobile electrons.", "Science", "Easy"),
        QuizQuestion(18, "Which gas makes up the largest proportion of Earth's atmosphere?", listOf("Oxygen", "Nitrogen", "Carbon dioxide", "Argon"), 1, "Nitrogen makes up about 78% of Earth's atmosphere.", "Science", "Easy"),
        QuizQuestion(19, "What is the main function of red blood cells?", listOf("Digest food", "Transport oxygen", "Produce hormones", "Filter urine"), 1, "Red blood cells carry oxygen using haemoglobin.", "Science", "Easy"),
        QuizQuestion(20, "Which type of energy is stored in food?", listOf("Chemical energy", "Sound energy", "Light energy", "Nuclear energy"), 0, "Food stores chemical energy that cells can release through metabolic processes.", "Science", "Easy")
    )

    /**
     * Twenty grammar and vocabulary items labelled English, with ids 1 to 20. Several prompts and
     * options embed single quotes inside the double-quoted Kotlin strings, which needs no
     * escaping; a double quote inside a string would. Item 10 places its answer, on, at position
     * 0. Items 18 and 20 both test passive voice yet point to different positions, 1 and 2. The
     * index must therefore be checked against each option list rather than assumed from a similar
     * item. Six items (11, 13, 15, 18, 19 and 20) carry the Medium label.
     */
    val englishQuestions = listOf(
        QuizQuestion(1, "Choose the correct plural of 'Child'.", listOf("Childs", "Children", "Childes", "Childrens"), 1, "The plural form of 'child' is 'children'.", "English", "Easy"),
        QuizQuestion(2, "Choose the correct article: He is ___ honest man.", listOf("a", "an", "the", "no article"), 1, "'Honest' begins with a vowel sound, so we use 'an'.", "English", "Easy"),
        QuizQuestion(3, "What is the past tense of 'Go'?", listOf("Goed", "Gone", "Went", "Going"), 2, "The simple past tense of 'go' is 'went'.", "English", "Easy"),
        QuizQuestion(4, "Choose the synonym of 'Happy'.", listOf("Sad", "Angry", "Joyful", "Tired"), 2, "'Joyful' means feeling or expressing happiness.", "English", "Easy"),
        QuizQuestion(5, "Choose the antonym of 'Brave'.", listOf("Courageous", "Fearful", "Strong", "Bold"), 1, "'Fearful' is an antonym of 'brave'.", "English", "Easy"),
        QuizQuestion(6, "Fill in the blank: She ___ to school every day.", listOf("go", "going", "goes", "gone"), 2, "With 'she' in the simple present tense, we use 'goes'.", "English", "Easy"),
        QuizQuestion(7, "Choose the correct spelling.", listOf("Beautifull", "Beutiful", "Beautiful", "Beautifal"), 2, "The correct spelling is 'beautiful'.", "English", "Easy"),
        QuizQuestion(8, "Which word is a noun?", listOf("Quickly", "Honesty", "Beautiful", "Run"), 1, "'Honesty' is a noun that names a quality or state.", "English", "Easy"),
        QuizQuestion(9, "Choose the correct pronoun: Rahul is my friend. ___ is kind.", listOf("She", "They", "He", "It"), 2, "'He' is the appropriate pronoun for Rahul in this sentence.", "English", "Easy"),
        QuizQuestion(10, "Choose the correct preposition: The book is ___ the table.", listOf("on", "at", "by", "from"), 0, "'On the table' indicates that the book rests on its surface.", "English", "Easy"),
        QuizQuestion(11, "What is the past participle of 'Write'?", listOf("Wrote", "Written", "Writing", "Writes"), 1, "The past participle of 'write' is 'written'.", "English", "Medium"),
        QuizQuestion(12, "Choose the correct sentence.", listOf("He do his work.", "He does his work.", "He doing his work.", "He done his work."), 1, "'He does his work' is correct in the simple present tense.", "English", "Easy"),
        QuizQuestion(13, "What is the comparative form of 'Good'?", listOf("Gooder", "Best", "Better", "More good"), 2, "The comparative form of 'good' is 'better'.", "English", "Medium"),
        QuizQuestion(14, "Identify the adjective: It is a beautiful flower.", listOf("It", "Is", "Beautiful", "Flower"), 2, "'Beautiful' describes the noun 'flower', so it is an adjective.", "English", "Easy"),
        QuizQuestion(15, "Choose the correct question tag: You are a student, ___?", listOf("are you", "aren't you", "do you", "isn't it"), 1, "A positive statement with 'are' takes the negative tag 'aren't you'.", "English", "Medium"),
        QuizQuestion(16, "Choose the correct conjunction: I was tired, ___ I continued working.", listOf("because", "but", "or", "so"), 1, "'But' connects two contrasting ideas.", "English", "Easy"),
        QuizQuestion(17, "What is the opposite of 'Ancient'?", listOf("Old", "Historic", "Modern", "Past"), 2, "'Modern' means relating to the present or recent times.", "English", "Easy"),
        QuizQuestion(18, "Choose the correct passive voice: 'She writes a letter.'", listOf("A letter wrote by her.", "A letter is written by her.", "A letter was written by her.", "A letter has write by her."), 1, "The simple present passive uses 'is/am/are + past participle'.", "English", "Medium"),
        QuizQuestion(19, "Choose the correct indirect speech: He said, 'I am busy.'", listOf("He said that I am busy.", "He said that he was busy.", "He says that he was busy.", "He told that I busy."), 1, "In reported speech, 'I am' changes to 'he was' after 'He said' in this context.", "English", "Medium"),
        QuizQuestion(20, "Choose the correct passive voice: 'They completed the work.'", listOf("The work is completed by them.", "The work had completed by them.", "The work was completed by them.", "The work completed them."), 2, "The simple past passive uses 'was/were + past participle'.", "English", "Medium")
    )

    /**
     * Items whose question, option and explanation text is written in Devanagari, while the
     * subject label Hindi and the difficulty labels stay in English. Code that matches on those
     * labels therefore treats this list like the others. The correct-answer value still counts
     * positions in the options list from zero, regardless of script: item 4 uses 0, and items 3, 5
     * and 6 use 2. Ids again run from 1 to 20, and four items (11, 12, 17 and 19) are labelled
     * Medium.
     */
    val hindiQuestions = listOf(
        QuizQuestion(1, "हिंदी वर्णमाला में स्वरों की संख्या कितनी मानी जाती है?", listOf("10", "11", "13", "14"), 1, "परंपरागत हिंदी वर्णमाला में सामान्यतः 11 स्वर माने जाते हैं।", "Hindi", "Easy"),
        QuizQuestion(2, "'सूर्य' का पर्यायवाची शब्द कौन-सा है?", listOf("निशाकर", "रवि", "पवन", "नीर"), 1, "रवि, सूर्य का पर्यायवाची शब्द है।", "Hindi", "Easy"),
        QuizQuestion(3, "'दिन' का विलोम शब्द क्या है?", listOf("सुबह", "शाम", "रात", "दोपहर"), 2, "दिन का विलोम रात है।", "Hindi", "Easy"),
        QuizQuestion(4, "'आँखों का तारा' मुहावरे का अर्थ क्या है?", listOf("बहुत प्रिय", "बहुत क्रोधित", "बहुत दुखी", "बहुत चालाक"), 0, "आँखों का तारा उस व्यक्ति को कहते हैं जो बहुत प्रिय हो।", "Hindi", "Easy"),
        QuizQuestion(5, "'लड़का' का बहुवचन क्या है?", listOf("लड़की", "लड़कों", "लड़के", "लड़कियाँ"), 2, "लड़का का सामान्य बहुवचन लड़के है।", "Hindi", "Easy"),
        QuizQuestion(6, "'सुंदर' शब्द कौन-सा शब्द-भेद है?", listOf("संज्ञा", "सर्वनाम", "विशेषण", "क्रिया"), 2, "सुंदर किसी व्यक्ति या वस्तु की विशेषता बताता है, इसलिए यह विशेषण है।", "Hindi", "Easy"),
        QuizQuestion(7, "'राम विद्यालय जाता है।' वाक्य में क्रिया कौन-सी है?", listOf("राम", "विद्यालय", "जाता है", "कोई नहीं"), 2, "जाता है वाक्य में कार्य का बोध कराता है, इसलिए यह क्रिया है।", "Hindi", "Easy"),
        QuizQuestion(8, "'जल' का पर्यायवाची शब्द कौन-सा है?", listOf("अग्नि", "नीर", "गगन", "अनल"), 1, "नीर, जल का पर्यायवाची शब्द है।", "Hindi", "Easy"),
        QuizQuestion(9, "'लाभ' का विलोम शब्द क्या है?", listOf("धन", "हानि", "आय", "वृद्धि"), 1, "लाभ का विलोम हानि है।", "Hindi", "Easy"),
        QuizQuestion(10, "'नाक कटना' मुहावरे का अर्थ क्या है?", listOf("घायल होना", "अपमान होना", "बीमार होना", "खुश होना"), 1, "नाक कटना मुहावरे का अर्थ अपमान होना है।", "Hindi", "Easy"),
        QuizQuestion(11, "'ईमानदार' शब्द में कौन-सा प्रत्यय है?", listOf("ई", "मान", "दार", "आर"), 2, "ईमान + दार से ईमानदार शब्द बनता है।", "Hindi", "Medium"),
        QuizQuestion(12, "'विद्यालय' का सही संधि-विच्छेद क्या है?", listOf("विद्या + आलय", "विद्य + आलय", "विद्या + लय", "विद् + यालय"), 0, "विद्यालय का संधि-विच्छेद विद्या + आलय है।", "Hindi", "Medium"),
        QuizQuestion(13, "'जो पढ़ा-लिखा न हो' उसके लिए एक शब्द क्या है?", listOf("साक्षर", "विद्वान", "निरक्षर", "लेखक"), 2, "जो पढ़ना-लिखना न जानता हो, उसे निरक्षर कहते हैं।", "Hindi", "Easy"),
        QuizQuestion(14, "'कमल' का पर्यायवाची शब्द कौन-सा है?", listOf("पंकज", "पर्वत", "सागर", "बादल"), 0, "पंकज, कमल का पर्यायवाची शब्द है।", "Hindi", "Easy"),
        QuizQuestion(15, "'वह बाजार गया।' वाक्य में सर्वनाम कौन-सा है?", listOf("बाजार", "गया", "वह", "कोई नहीं"), 2, "वह संज्ञा के स्थान पर प्रयुक्त सर्वनाम है।", "Hindi", "Easy"),
        QuizQuestion(16, "'अंधकार' का विलोम शब्द क्या है?", listOf("रात्रि", "प्रकाश", "छाया", "बादल"), 1, "अंधकार का विलोम प्रकाश है।", "Hindi", "Easy"),
        QuizQuestion(17, "'दाँत खट्टे करना' मुहावरे का अर्थ क्या है?", listOf("भोजन करना", "पराजित करना", "डर जाना", "हँसना"), 1, "दाँत खट्टे करना का अर्थ बुरी तरह पराजित करना है।", "Hindi", "Medium"),
        QuizQuestion(18, "'गंगा' कौन-सी संज्ञा है?", listOf("जातिवाचक", "भाववाचक", "व्यक्तिवाचक", "समूहवाचक"), 2, "गंगा एक विशेष नदी का नाम है, इसलिए यह व्यक्तिवाचक संज्ञा है।", "Hindi", "Easy"),
        QuizQuestion(19, "'नौ दो ग्यारह होना' का अर्थ क्या है?", listOf("गिनती करना", "भाग जाना", "सो जाना", "वापस आना"), 1, "नौ दो ग्यारह होना मुहावरे का अर्थ भाग जाना है।", "Hindi", "Medium"),
        QuizQuestion(20, "'पुस्तक' का बहुवचन क्या है?", listOf("पुस्तकों", "पुस्तकी", "पुस्तकें", "पुस्तका"), 2, "पुस्तक का सामान्य बहुवचन पुस्तकें है।", "Hindi", "Easy")
    )

    /**
     * General-knowledge items labelled GK, with ids 1 to 20, and every option list holds four
     * strings like the other subjects. Item 5 uses 3 to select Pacific Ocean, the last option, and
     * item 18 uses 0 for Jaipur, the first. Item 14 is the only Medium entry here, so a
     * Medium-only filter over this list yields a single question. Because the lists are fixed
     * values, changing any fact-based answer means editing the entry here; this object has no
     * loading or update path.
     */
    val gkQuestions = listOf(
        QuizQuestion(1, "What is the capital of India?", listOf("Mumbai", "New Delhi", "Kolkata", "Chennai"), 1, "New Delhi is the capital of India.", "GK", "Easy"),
        QuizQuestion(2, "What is the national animal of India?", listOf("Lion", "Elephant", "Bengal tiger", "Leopard"), 2, "The Bengal tiger is India's national animal.", "GK", "Easy"),
        QuizQuestion(3, "Which is the largest planet in our Solar System?", listOf("Earth", "Saturn", "Jupiter", "Neptune"), 2, "Jupiter is the largest planet in the Solar System.", "GK", "Easy"),
        QuizQuestion(4, "Who wrote India's national anthem?", listOf("Bankim Chandra Chatterjee", "Rabindranath Tagore", "Sarojini Naidu", "Premchand"), 1, "Rabindranath Tagore wrote 'Jana Gana Mana'.", "GK", "Easy"),
        QuizQuestion(5, "Which is the largest ocean on Earth?", listOf("Atlantic Ocean", "Indian Ocean", "Arctic Ocean", "Pacific Ocean"), 3, "The Pacific Ocean is the largest ocean on Earth.", "GK", "Easy"),
        QuizQuestion(6, "How many days are there in a leap year?", listOf("365", "366", "364", "360"), 1, "A leap year has 366 days.", "GK", "Easy"),
        QuizQuestion(7, "What is the currency of Japan?", listOf("Won", "Yuan", "Yen", "Ringgit"), 2, "Japan's currency is the yen.", "GK", "Easy"),
        QuizQuestion(8, "Which Indian state is known as the Land of Five Rivers?", listOf("Bihar", "Punjab", "Gujarat", "Kerala"), 1, "Punjab's name is associated with the land of five rivers.", "GK", "Easy"),
        QuizQuestion(9, "Which is the smallest continent by land area?", listOf("Europe", "Australia", "South America", "Antarctica"), 1, "Australia is generally considered the smallest continent by land area.", "GK", "Easy"),
        QuizQuestion(10, "What is the national flower of India?", listOf("Rose", "Sunflower", "Lotus", "Marigold"), 2, "The lotus is India's national flower.", "GK", "Easy"),
        QuizQuestion(11, "Which planet is closest to the Sun?", listOf("Venus", "Earth", "Mercury", "Mars"), 2, "Mercury is the closest planet to the Sun.", "GK", "Easy"),
        QuizQuestion(12, "How many colours are traditionally listed in a rainbow?", listOf("Five", "Six", "Seven", "Eight"), 2, "A rainbow is traditionally described as having seven colours.", "GK", "Easy"),
        QuizQuestion(13, "Which is the largest Indian state by area?", listOf("Madhya Pradesh", "Maharashtra", "Rajasthan", "Uttar Pradesh"), 2, "Rajasthan is India's largest state by area.", "GK", "Easy"),
        QuizQuestion(14, "Which organisation is responsible for issuing Indian currency notes, except the one-rupee note?", listOf("SBI", "Reserve Bank of India", "NITI Aayog", "SEBI"), 1, "The Reserve Bank of India issues banknotes, except the one-rupee note, which is issued by the Government of India.", "GK", "Medium"),
        QuizQuestion(15, "Which is the highest mountain above sea level?", listOf("K2", "Kangchenjunga", "Mount Everest", "Annapurna"), 2, "Mount Everest is the highest mountain above sea level.", "GK", "Easy"),
        QuizQuestion(16, "Which Indian festival is widely known as the Festival of Lights?", listOf("Holi", "Diwali", "Baisakhi", "Pongal"), 1, "Diwali is widely known as the Festival of Lights.", "GK", "Easy"),
        QuizQuestion(17, "Which is the largest mammal in the world?", listOf("African elephant", "Blue whale", "Giraffe", "Hippopotamus"), 1, "The blue whale is the largest known mammal.", "GK", "Easy"),
        QuizQuestion(18, "Which city is known as the Pink City of India?", listOf("Jaipur", "Jodhpur", "Udaipur", "Bhopal"), 0, "Jaipur is popularly known as the Pink City.", "GK", "Easy"),
        QuizQuestion(19, "What is the national aquatic animal of India?", listOf("Blue whale", "Ganges river dolphin", "Crocodile", "Sea turtle"), 1, "The Ganges river dolphin is India's national aquatic animal.", "GK", "Easy"),
        QuizQuestion(20, "Which Indian body conducts elections to the Lok Sabha?", listOf("Supreme Court", "Election Commission of India", "UPSC", "Finance Commission"), 1, "The Election Commission of India conducts elections to the Lok Sabha.", "GK", "Easy")
    )
}
