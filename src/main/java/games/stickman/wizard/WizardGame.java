/*
 * Runs one round of a side-view fight between a hero and up to twenty pooled monsters and twenty
 * pooled spells, driven by repeated update calls with a capped time step. Each tick checks for
 * defeat or a win, may spawn a monster, applies held movement input, launches a spell when the
 * hero's cast reaches its release stage, then updates monsters (bounds, attacks, body clashes) and
 * spells (hits, recycling). activeMonsters and the two side flags are bookkeeping that spawning,
 * kills and despawns keep in step. Call reset before the first update, and assign callbacks first,
 * since attacks, hits and casts call it without a null check.
 */
package games.stickman.wizard;

import games.geometry.Collision;

public class WizardGame {
   Hero player = new Hero();
   /**
    * Both pools are filled in the constructor and reused; free slots are found by state, never
    * allocated during play.
    */
   Monster[] monsters = new Monster[20];
   Projectile[] spells = new Projectile[20];
   int phase;
   /**
    * Raised by update when updateSpawns reports a spawn, lowered on a kill or despawn; spawning
    * only happens at zero, or at one while running, so it tops out at two.
    */
   int activeMonsters;
   boolean movingRight;
   boolean movingLeft;
   boolean running;
   float spawnTimer;
   /**
    * Side flags follow the facing of the monster that set them; kills and despawns clear the flag
    * for that facing.
    */
   boolean rightSideBusy;
   boolean leftSideBusy;
   float elapsed;
   int hitCount;
   int streak;
   int score;
   int combo;
   int[] killsByType = new int[3];
   GameCallbacks callbacks;

   public WizardGame() {
      for (int i = 0; i < this.monsters.length; i++) {
         this.monsters[i] = new Monster();
      }

      for (int i = 0; i < this.spells.length; i++) {
         this.spells[i] = new Projectile();
      }
   }

   private void engage(Monster monster) {
      this.callbacks.onMonsterAttack();
      // Only reacts when the player stands on the side the monster faces
      if (this.player.state != 3 && this.player.state != 4
            && (monster.facing == -1 && this.player.position.x < monster.position.x
               || monster.facing == 1 && this.player.position.x > monster.position.x)) {
         // Absolute horizontal gap between monster and hero.
         float dx = monster.position.x - this.player.position.x;
         if (dx < 0.0F) {
            dx *= -1.0F;
         }

         // Within 90 the hero is hit, and if takeHit returns false the monster is stunned and
         // staggered; from 90 to 135 (say dx 100) the hero is only knocked back the way the
         // monster faces and the monster is stunned; past 135 the attack does nothing.
         if (dx <= 90.0F) {
            this.callbacks.onPlayerHit();
            if (!this.player.takeHit(monster.facing, 1, 500)) {
               monster.stun(500);
               monster.stagger();
            }
         } else if (dx <= 135.0F) {
            this.player.knockBack(monster.facing, 500);
            monster.stun(500);
         }
      }
   }

   private void spawnMonster(boolean randomSide) {
      Monster m;
      if (randomSide) {
         // A random edge: -20 on the left or 740 on the right.
         int spawnX = GameData.random.nextInt(2) == 0 ? -20 : 740;
         m = this.findHeldMonster().spawn(spawnX, 208.0F, this.player);
         // The flag is taken from the facing spawn gives the monster, not from the spawn position.
         if (m.facing == -1) {
            this.leftSideBusy = true;
         } else {
            this.rightSideBusy = true;
         }
      } else {
         // The second monster's edge is chosen from rightSideBusy: if it is set, it enters at 740
         // and leftSideBusy is set, otherwise it enters at -20 and rightSideBusy is set.
         if (this.rightSideBusy) {
            this.findHeldMonster().spawn(740.0F, 208.0F, this.player);
            this.leftSideBusy = true;
         } else {
            this.findHeldMonster().spawn(-20.0F, 208.0F, this.player);
            this.rightSideBusy = true;
         }
      }
   }

   // Resolves a spell against the first monster it touches; returns true if it hit one.
   private boolean castSpell(Projectile spell) {
      for (Monster m : this.monsters) {
         // Monsters in state 3 or 4 are skipped; the lowest pool index wins when several overlap.
         if (m.state != 3 && m.state != 4 && Collision.intersects(spell.bounds, m.bounds)) {
            spell.homeTo(m);
            // A monster of the spell's own type resists it and the kill streak drops to zero.
            if (spell.type == m.type) {
               m.resist();
               this.streak = 0;
               this.callbacks.onSpellBlocked(spell.type);
            } else if (m.hit(spell)) {
               this.callbacks.onMonsterKilled(spell.type);
               m.retreating = false;
               if (LevelData.randomMode) {
                  this.combo++;
                  GameData.recordScore(this.combo);
               }

               GameData.bestStreak++;
               // Coins and score both gain the reward; killsByType is indexed by monster type, so
               // types must be 0 to 2.
               GameData.coins = GameData.coins + m.reward();
               this.score += m.reward();
               this.streak++;
               GameData.recordWave(this.streak);
               this.killsByType[m.type]++;
               this.hitCount++;
               this.activeMonsters--;
               if (m.facing == -1) {
                  this.leftSideBusy = false;
               } else {
                  this.rightSideBusy = false;
               }
            } else {
               this.callbacks.onSpellBlocked(spell.type);
               m.retreating = false;
            }

            // Any contact counts, blocked or not, which keeps update from recycling the spell this
            // tick.
            return true;
         }
      }

      return false;
   }

   private void checkClash(Monster m) {
      float dx = m.position.x - this.player.position.x;
      if (dx < 0.0F) {
         dx *= -1.0F;
      }

      // Within 40 units a walking (state 1) hero is set 40 units ahead of the monster's facing,
      // e.g. monster at 300 facing -1 puts the hero at 260; otherwise a walking monster is set 40
      // ahead of the hero. The monster halts either way.
      if (dx <= 40.0F) {
         if (this.player.state == 1) {
            this.player.position.x = m.position.x + m.facing * 40;
            this.player.syncPosition();
         } else if (m.state == 1) {
            m.position.x = this.player.position.x + this.player.facing * 40;
            m.syncPosition();
         }

         m.halt();
      }
   }

   private boolean updateSpawns(float dt) {
      // Spawning stops once ticks reaches timeLimit; update raises ticks on each spawn.
      if (LevelData.ticks != LevelData.timeLimit) {
         if (this.activeMonsters == 0) {
            this.spawnMonster(true);
            return true;
         }

         if (this.running && this.activeMonsters == 1) {
            this.spawnTimer = this.spawnTimer + dt;
            // A second monster appears after more than 0.1 s with exactly one on the field.
            if (this.spawnTimer > 0.1F) {
               this.spawnTimer = 0.0F;
               this.spawnMonster(false);
               return true;
            }
         }
      }

      return false;
   }

   private boolean isOutOfBounds(Projectile spell) {
      // Spells are out once 100 units past either edge in their travel direction.
      return spell.direction == -1 && spell.position.x < -100.0F || spell.direction == 1 && spell.position.x > 820.0F;
   }

   private boolean isPlayerDefeated() {
      // Defeat waits until the hero has spent over one second in state 3.
      return this.player.state == 3 && this.player.stateTime > 1.0F;
   }

   private boolean isRoundWon() {
      // Random mode never ends in a win.
      if (LevelData.randomMode) {
         return false;
      }

      if (LevelData.ticks == LevelData.timeLimit && this.activeMonsters == 0) {
         for (Monster m : this.monsters) {
            // The win waits while any monster has been in state 3 for under a second.
            if (m.state == 3 && m.stateTime < 1.0F) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   /**
    * A state 4 monster is the free slot that spawn reuses.
    */
   private Monster findHeldMonster() {
      for (Monster m : this.monsters) {
         if (m.state == 4) {
            return m;
         }
      }

      return null;
   }

   private Projectile findReadySpell() {
      for (Projectile s : this.spells) {
         if (s.state == 2) {
            return s;
         }
      }

      return null;
   }

   public void reset() {
      this.player.spawnAt(360.0F, 208.0F);
      this.combo = 0;
      this.hitCount = 0;

      for (int i = 0; i < 3; i++) {
         this.killsByType[i] = 0;
      }

      this.phase = 0;

      for (Monster m : this.monsters) {
         m.reset();
      }

      for (Projectile s : this.spells) {
         s.reset();
      }

      this.activeMonsters = 0;
      this.movingRight = false;
      this.movingLeft = false;
      this.running = true;
      this.spawnTimer = 0.0F;
      this.rightSideBusy = false;
      this.leftSideBusy = false;
      this.streak = 0;
      this.elapsed = 0.0F;
      this.score = 0;
   }

   public void update(float dt) {
      // A long frame, say 0.05 s, is cut to 0.02 so nothing jumps too far in one step.
      if (dt > 0.02F) {
         dt = 0.02F;
      }

      // Once phase is set here, every later call returns early at one of these checks.
      if (this.isPlayerDefeated()) {
         this.phase = 1;
         return;
      }

      if (this.isRoundWon()) {
         this.phase = 2;
         return;
      }

      if (this.updateSpawns(dt)) {
         this.activeMonsters++;
         LevelData.ticks++;
         LevelData.advanceCounter();
      }

      if (this.phase == 0 && this.activeMonsters > 0) {
         this.elapsed += dt;
      }

      // Left wins when both directions are held.
      if (this.movingLeft) {
         this.onMoveInput(-1);
      } else if (this.movingRight) {
         this.onMoveInput(1);
      } else {
         this.onRelease();
      }

      this.player.update(dt);
      // The hero is kept between 20 and 700.
      if (this.player.position.x < 20.0F) {
         this.player.position.x = 20.0F;
         this.player.syncPosition();
      } else if (this.player.position.x > 700.0F) {
         this.player.position.x = 700.0F;
         this.player.syncPosition();
      }

      // Moving actionStage from 1 to 2 makes the launch happen once per cast.
      if (this.player.state == 2 && this.player.actionStage == 1) {
         this.player.actionStage = 2;
         Projectile s = this.findReadySpell();
         s.launch(this.player.position.x + this.player.facing * 64, this.player.position.y + 5.0F, this.player.facing, this.player.spellType);
         // Resolved at once so a monster already overlapping the launch point is hit this tick.
         this.castSpell(s);
         this.callbacks.onSpellLaunched(this.player.spellType);
      }

      for (Monster m : this.monsters) {
         m.update(dt);
         if (m.isActive()) {
            // A monster past -100 heading left or past 820 heading right leaves and frees its
            // count and side; any other active monster is held between -40 and 760.
            if ((m.facing != -1 || !(m.position.x < -100.0F)) && (m.facing != 1 || !(m.position.x > 820.0F))) {
               if (m.position.x < -40.0F) {
                  m.position.x = -40.0F;
                  m.syncPosition();
               } else if (m.position.x > 760.0F) {
                  m.position.x = 760.0F;
                  m.syncPosition();
               }
            } else {
               m.despawn();
               this.activeMonsters--;
               if (m.facing == -1) {
                  this.leftSideBusy = false;
               } else {
                  this.rightSideBusy = false;
               }
            }
         }

         // The same one-shot stage change fires each monster attack once.
         if (m.state == 2 && m.actionStage == 1) {
            m.actionStage = 2;
            this.engage(m);
         }

         if (m.isActive() && this.player.isActive()) {
            this.checkClash(m);
         }
      }

      for (Projectile s : this.spells) {
         s.update(dt);
         // A state 0 spell is reset only if it touched nothing and is out of bounds.
         if (s.state == 0 && !this.castSpell(s) && this.isOutOfBounds(s)) {
            s.reset();
         }
      }
   }

   public void onMoveInput(int dir) {
      // An idle hero starts walking; a walking hero only reacts to a change of direction; other
      // states ignore input.
      if (this.player.state == 0) {
         this.player.setDirection(dir);
         this.player.walk();
      } else if (this.player.state == 1 && this.player.facing != dir) {
         this.player.setDirection(dir);
         this.player.walk();
      }
   }

   public void onRelease() {
      if (this.player.state == 1) {
         this.player.idle();
      }
   }

   public boolean tryCastSpell(int type) {
      return this.player.startCast(type);
   }

   public boolean tryUseToken(int type) {
      if (this.player.isActive()) {
         // A token is spent only when one is in stock, because the check short-circuits. An
         // inactive player gets neither callback.
         if (Upgrades.isAvailable(type) && GameData.spendToken(type)) {
            this.callbacks.onSkillUsed(type);
            return true;
         }

         this.callbacks.onSkillUnavailable();
      }

      return false;
   }

   /**
    * Called synchronously from update, castSpell, engage and tryUseToken.
    */
   public interface GameCallbacks {
      void onSkillUsed(int type);

      void onSpellLaunched(int type);

      void onSpellBlocked(int type);

      void onMonsterKilled(int type);

      void onMonsterAttack();

      void onPlayerHit();

      void onSkillUnavailable();
   }
}
