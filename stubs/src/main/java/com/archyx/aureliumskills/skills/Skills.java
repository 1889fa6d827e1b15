// Stand-in for AureliumSkills (com.archyx): the skills.
package com.archyx.aureliumskills.skills;

public enum Skills { FISHING }
