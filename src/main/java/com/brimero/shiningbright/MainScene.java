/*
 * Builds a layered, animated winter scene of cats, a decorated tree, bokeh lights and snow on the
 * layer groups held by MainActivity. Each frame it shifts those layers from smoothed tilt input to
 * give a parallax effect. getInst hands out one lazily made instance. Initialise must then run
 * with a loaded AssetManager, because every sprite comes from the atlas through findRegion; it
 * calls the per-element builders, which create actors and attach endless scene2d actions. After
 * that, update is called per frame: it smooths the accelerometer values into the static x and y,
 * advances the three Snow systems and repositions each layer group by its own factor.
 */
package com.brimero.shiningbright;

import com.brimero.shiningbright.actors.CustomImage;
import com.brimero.shiningbright.actors.CustomShineImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * The private constructor leaves getInst as the only way to obtain an instance.
 */
public class MainScene {
	/**
	 * The single instance, set by getInst on its first call and kept from then on.
	 */
	private static MainScene instance;
	private AssetManager assets;

	/**
	 * Both helpers are fetched when the instance is built, so Utils.getInst and
	 * Preferences.getInst run during MainScene construction.
	 */
	private Utils utils = Utils.getInst();
	private Preferences prefs = Preferences.getInst();
	/**
	 * Smoothed tilt values. They are static and carried from frame to frame, and each update moves
	 * them further toward the latest accelerometer reading.
	 */
	static float x, y;
	/**
	 * Axis multipliers, each 1 or -1, recomputed by update from the invert setting before any
	 * layer is moved.
	 */
	float invX, invY;
	private CustomImage mSpriteBackground;
	
	/**
	 * Three independent snow systems. Initialise binds each one to its own layer group and update
	 * advances them.
	 */
	private Snow snowFarFar = new Snow();
	private Snow snowFar = new Snow();
	private Snow snowCenter = new Snow();
	/**
	 * Kept as a field so Initialise can set the additive flag on it right after creating it.
	 */
	CustomImage overlay;
	
    private MainScene() {
    }
	
    /**
     * Builds a twinkle. The alpha first snaps in 0.01 s to a value from utils.rand(0.5, 1). It
     * then waits a delay from utils.rand(0, 3.5), so actors with the same settings fall out of
     * step, and loops forever: it fades to alpha over in seconds and back to full over out
     * seconds. For xt04 with (0.05, 2, 2), one loop takes 4 s.
     */
    private Action SimpleAlphaAnimationWithDelayAtStart(float alpha, float in, float out) {
        SequenceAction seq = new SequenceAction();
        seq.addAction(Actions.alpha(alpha, in, Interpolation.smooth));
        seq.addAction(Actions.alpha(1f, out, Interpolation.smooth));
        RepeatAction rep =  new RepeatAction();
        // A count of -1 is RepeatAction.FOREVER, so the sequence never ends.
        rep.setCount(-1);
        rep.setAction(seq);
        SequenceAction spawn = new SequenceAction();
        spawn.addAction(Actions.alpha(utils.rand(0.5f,1f), 0.01f));
        spawn.addAction(Actions.delay(utils.rand(0f,3.5f)));
        spawn.addAction(rep);
        return spawn;
    }
    
    /**
     * Same shape as the twinkle builder, but the low alpha is fixed at 0.1. The two fade times
     * come from utils.rand(1, 3) once, when the action is built, so each particle keeps its own
     * pace for good while different particles differ.
     */
    private Action SimpleParticleAlphaAnimation() {
        SequenceAction seq = new SequenceAction();
        seq.addAction(Actions.alpha(0.1f, utils.rand(1,3), Interpolation.smooth));
        seq.addAction(Actions.alpha(1f, utils.rand(1,3), Interpolation.smooth));
        RepeatAction rep =  new RepeatAction();
        rep.setCount(-1);
        rep.setAction(seq);
        SequenceAction spawn = new SequenceAction();
        spawn.addAction(Actions.alpha(utils.rand(0.5f,1f), 0.01f));
        spawn.addAction(Actions.delay(utils.rand(0f,3.5f)));
        spawn.addAction(rep);
        return spawn;
    }
    
    /**
     * Builds an endless drift out and back. The x and y steps share one random sign, but y takes
     * it negated, so they point in opposite directions; each leg lasts a fifth of their summed
     * size. If rand yields 10 and 20 with sign 1, dx is 10, dy is -20 and each leg takes (10+20)/5
     * = 6 s. The second move undoes the first, so the actor ends each loop where it began.
     */
    private Action SimpleParticleMoveAnimation() {
        int s = utils.randomSign();
        float dx = utils.rand(5, 30) * s;
        float dy = utils.rand(5, 30) * s * -1;
        float diff = (Math.abs(dx) + Math.abs(dy)) / 5;
        SequenceAction seq = new SequenceAction();
        seq.addAction(Actions.moveBy(dx, dy, diff, Interpolation.smooth));
        seq.addAction(Actions.moveBy(-dx, -dy, diff, Interpolation.smooth));
        RepeatAction rep =  new RepeatAction();
        rep.setCount(-1);
        rep.setAction(seq);
        SequenceAction spawn = new SequenceAction();
        // There is no alpha snap here, because SimpleParticleAlphaAnimation is applied to the same
        // actors and owns their alpha.
        spawn.addAction(Actions.delay(utils.rand(0f,3.5f)));
        spawn.addAction(rep);
        return spawn;
    }
    
    /**
     * Adds one large light with two parallel loops: a 14 s move of 50,50 out and back, and a 15 s
     * alpha cycle that dips to 0.2 between brighter values. Because the loops differ in length,
     * they drift in and out of phase.
     */
    private void bokeh1(Group mGroup) {
        CustomShineImage bokeh01 = new CustomShineImage(772, 789, 264, 271, findRegion("bokeh01"));
        mGroup.addActor(bokeh01);
        bokeh01.addAction(Actions.repeat(-1,Actions.sequence(Actions.moveBy(50, 50, 8f, Interpolation.fade),
                Actions.moveBy(-50, -50, 6f, Interpolation.fade))));
        bokeh01.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(2), Actions.alpha(0.2f, 2.2f, Interpolation.smooth), Actions.delay(2),
                Actions.alpha(0.6f, 2f, Interpolation.smoother), Actions.delay(2), Actions.alpha(0.2f, 0.8f, Interpolation.smoother), 
                Actions.delay(3), Actions.alpha(0.7f, 1f, Interpolation.smoother))));
    }
    
    private void bokeh2(Group mGroup) {
        CustomShineImage bokeh02 = new CustomShineImage(560, 759, 107, 112, findRegion("bokeh02"));
        mGroup.addActor(bokeh02);
        bokeh02.addAction(Actions.repeat(-1,Actions.sequence(Actions.moveBy(-20, -100, 8.8f, Interpolation.fade),
                Actions.moveBy(20, 100, 8f, Interpolation.fade))));
        // This alpha loop has no interpolation and lasts 8.8 s, against a 16.8 s move loop.
        bokeh02.addAction(Actions.repeat(-1,Actions.sequence(Actions.alpha(0.6f, 4.8f),Actions.alpha(1f, 4f))));
    }
    
    private void bokeh3(Group mGroup) {
        CustomShineImage bokeh03 = new CustomShineImage(432, 132, 322, 328, findRegion("boke03"));
        mGroup.addActor(bokeh03);
        // Starts fully transparent, so the light fades in from nothing on the first loop instead
        // of popping on.
        bokeh03.setColor(1, 1, 1, 0);
        bokeh03.addAction(Actions.repeat(-1,Actions.sequence(Actions.moveBy(-50, 150, 4.8f, Interpolation.fade),
                Actions.moveBy(50, -150, 4f, Interpolation.fade))));
        bokeh03.addAction(Actions.repeat(-1,Actions.sequence(Actions.alpha(0.1f, 2.2f, Interpolation.smooth), Actions.delay(2),
                Actions.alpha(0.7f, 1f, Interpolation.smoother), Actions.delay(2), Actions.alpha(0.1f, 0.8f, Interpolation.smoother), 
                Actions.delay(2), Actions.alpha(0.8f, 1f, Interpolation.smoother), Actions.delay(2))));
    }
    
    /**
     * Builds the first cat in draw order: shadow, body, tail, then a head group holding the head
     * and its shine so that both rotate as one.
     */
    private void cat1(Group mGroup) {
        // cat
        mGroup.addActor(new CustomImage(-28, 213, 598, 192, findRegion("c01_shadow")));
        CustomImage body = new CustomImage(453, 370, 132, 166, findRegion("c01_body"));
        mGroup.addActor(body);
        mGroup.addActor(new CustomImage(397, 364, 119, 77, findRegion("c01_tail")));
        Group head = new Group();
        mGroup.addActor(head);
        CustomImage cat = new CustomImage(464, 476, 149, 158, findRegion("c01_head"));
        head.addActor(cat);
        head.addActor(new CustomShineImage(464, 484, 165, 168, findRegion("c01_shine")));
        // body move
        body.setOrigin(body.getWidth() / 2, 0);
        body.addAction(Actions.repeat(-1,Actions.sequence(Actions.scaleTo(1, 1.03f, 1.9f, Interpolation.smooth),
                Actions.scaleTo(1, 1, 1.2f, Interpolation.smooth))));
        // head move
        head.setOrigin(cat.getX() + (cat.getWidth() / 2), cat.getY());
        head.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(3), Actions.rotateTo(-1.26f, 0.5f), Actions.delay(3), Actions.rotateTo(1f, 0.5f),
                Actions.delay(1f), Actions.rotateTo(-3.68f, 1f), Actions.delay(1), Actions.rotateTo(3.03f, 0.7f), Actions.delay(2),
                Actions.rotateTo(2.5f, 0.35f), Actions.delay(2), Actions.rotateTo(-0.9f, 1f))));
    }
    
    private void cat2(Group mGroup) {
        // The head group is added to the parent before the shadow and body, so scene2d draws it
        // first and the later shadow, body and tail overlap it.
        Group head = new Group();
        mGroup.addActor(head);
        // shadow
        mGroup.addActor(new CustomImage(353, 85, 420, 291, findRegion("c02_shadow")));
        // head
        CustomImage cat = new CustomImage(620, 375, 152, 143, findRegion("c02_head"));
        head.addActor(cat);
        mGroup.addActor(new CustomImage(554, 327, 192, 126, findRegion("c02_body")));
        // tail
        CustomImage tail = new CustomImage(502, 304, 163, 88, findRegion("c02_tail"));
        mGroup.addActor(tail);
        // head shine
        head.addActor(new CustomShineImage(517, 350, 250, 171, findRegion("Layer79")));
        // tail move
        tail.setOrigin(tail.getWidth(), 0);
        tail.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(5f), 
                Actions.rotateTo(-10f, 0.3f), Actions.rotateTo(0, 0.3f), Actions.delay(5f) )));
        // head move
        head.setOrigin(cat.getX() + (cat.getWidth() / 2), cat.getY());
        head.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(5.1f), Actions.rotateTo(-3f, 0.3f), Actions.delay(5.5f), Actions.rotateTo(3, 0.8f),
                Actions.delay(7), Actions.rotateTo(0.8f, 0.25f), Actions.delay(1), Actions.rotateTo(0, 1.5f))));
        // head bob
        head.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(2.1f), Actions.moveTo(0, 3f, 1f), Actions.delay(5.5f), Actions.moveTo(0, 0, 1f))));
    }
    
    private void cat3(Group mGroup) {
        // Every part of this cat sits in one extra group shifted 50 units left, so the whole
        // figure is offset without changing the listed coordinates.
        Group group = new Group();
        mGroup.addActor(group);
        group.setPosition(-50, 0);
        group.addActor(new CustomImage(1013, 529, 85, 29, findRegion("c3_tail")));
        CustomImage body = new CustomImage(977, 522, 77, 87, findRegion("c3_body"));
        group.addActor(body);
        // head
        Group head = new Group();
        group.addActor(head);
        CustomImage cat = new CustomImage(943, 575, 138, 131, findRegion("c3_head"));
        head.addActor(cat);
        // eyes
        CustomImage eye = new CustomImage(967, 606, 65, 33, findRegion("c3_pupils"));
        head.addActor(eye);
        head.addActor(new CustomImage(971, 624, 47, 11, findRegion("c3_eyes_shine")));
        // The closed-eye image is added after the pupils and the eye shine, so it covers them
        // while visible.
        CustomImage closed_eye = new CustomImage(953, 589, 96, 56, findRegion("c3eyes_closed"));
        head.addActor(closed_eye);
        head.addActor(new CustomShineImage(975, 578, 106, 131, findRegion("c3_shine")));
        // body move
        body.setOrigin(body.getWidth() / 2, 0);
        body.addAction(Actions.repeat(-1,Actions.sequence(Actions.scaleTo(1, 1.03f, 1.9f, Interpolation.smooth),
                Actions.scaleTo(1, 1, 1.2f, Interpolation.smooth))));
        // head move
        head.setOrigin(cat.getX() + (cat.getWidth() / 2), cat.getY());
        // Absolute poses down to -16 degrees; one loop lasts 17 s.
        head.addAction(Actions.repeat(-1,Actions.sequence(Actions.rotateTo(-7.2f, 0.5f), Actions.delay(2.5f),
                Actions.rotateTo(3.7f, 0.5f), Actions.delay(5.5f), Actions.rotateTo(-16f, 0.5f), 
                Actions.delay(4), Actions.rotateTo(0, 0.5f), Actions.delay(3))));
        // closed eye
        closed_eye.setColor(1, 1, 1, 0);
        closed_eye.addAction(Actions.repeat(-1, Actions.sequence(Actions.delay(1.8f), Actions.alpha(1), Actions.delay(0.2f) , Actions.alpha(0) ,
                Actions.delay(2), Actions.alpha(1), Actions.delay(0.2f) , Actions.alpha(0), Actions.delay(3) )));
        // pupils
        eye.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(2f), Actions.moveBy(-4, 0 , 0.5f),Actions.delay(1), Actions.moveBy(4, 0 , 0.5f),
                Actions.delay(2), Actions.moveBy(0, 2 , 0.5f), Actions.moveBy(0, -4 , 0.5f), Actions.delay(1), Actions.moveBy(0, 2 , 0.5f),
                Actions.delay(2), Actions.moveBy(-3, -3 , 0.5f), Actions.moveBy(3, 3 , 3.5f), Actions.delay(3), 
                Actions.moveBy(0, 3 , 0.5f), Actions.moveBy(0, -3 , 0.5f))));
    }
    
    private void cat4(Group mGroup) {
        Group head = new Group();
        // As with the second cat, the head group goes in first and is drawn beneath the shadow,
        // body and tail added after it.
        mGroup.addActor(head);
        // shadow
        mGroup.addActor(new CustomImage(803, 76, 315, 285, findRegion("c04_shadow")));
        // head
        CustomImage cat = new CustomImage(804, 360, 136, 135, findRegion("c04_head"));
        head.addActor(cat);
        mGroup.addActor(new CustomImage(801, 299, 176, 136, findRegion("c04_body")));
        // tail
        CustomImage tail = new CustomImage(861, 262, 166, 114, findRegion("c04_tail"));
        mGroup.addActor(tail);
        // head shine
        head.addActor(new CustomShineImage(799, 383, 126, 116, findRegion("c04_shine")));
        // tail move
        tail.setOrigin(0, 0);
        tail.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(3f),  Actions.rotateTo(10f, 0.3f), 
                Actions.rotateTo(0, 0.3f),  Actions.delay(4f) )));
        // head move
        head.setOrigin(cat.getX() + (cat.getWidth() / 2), cat.getY());
        head.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(2.1f), Actions.rotateTo(3f, 0.3f), Actions.delay(5.5f),
                Actions.rotateTo(-3, 0.8f), Actions.delay(3.5f), Actions.rotateTo(-0.8f, 0.25f), 
                Actions.rotateTo(0, 2.5f))));
        // head bob
        head.addAction(Actions.repeat(-1,Actions.sequence(Actions.delay(3f), Actions.moveTo(0, 5f, 1f), Actions.delay(3.5f), Actions.moveTo(0, 0, 1f))));
    }
    
    /**
     * Lays out the tree in draw order, then attaches animations. The order is: lower light, two
     * ornaments, base, top light, the remaining ornaments, snowflakes, the star group and loose
     * particles. Items added earlier in the group are drawn under items added later.
     */
    private void christmasTree(Group mGroup) {
        //light lower
        mGroup.addActor(new CustomImage(413, 417, 683, 174, findRegion("xtree_light_lower")));
        // xmas presents
        CustomShineImage xt04 = new CustomShineImage(690, 722, 30, 30, findRegion("xt04"));
        mGroup.addActor(xt04);
        CustomShineImage xt03 = new CustomShineImage(824, 643, 33, 34, findRegion("xt03"));
        mGroup.addActor(xt03);
        // base
        mGroup.addActor(new CustomImage(539, 453, 423, 390, findRegion("xtree_base")));
        // light top
        mGroup.addActor(new CustomShineImage(259, 267, 1131, 889, findRegion("xtree_light")));
        
        CustomShineImage xt01 = new CustomShineImage(653, 627, 37, 35, findRegion("xt01"));
        mGroup.addActor(xt01);
        CustomShineImage xt02 = new CustomShineImage(849, 578, 33, 32, findRegion("xt02"));
        mGroup.addActor(xt02);
        CustomShineImage xt05 = new CustomShineImage(756, 752, 34, 34, findRegion("xt05"));
        mGroup.addActor(xt05);
        CustomShineImage xt06 = new CustomShineImage(807, 695, 30, 29, findRegion("xt06"));
        mGroup.addActor(xt06);
        CustomShineImage xt07 = new CustomShineImage(634, 667, 31, 31, findRegion("xt07"));
        mGroup.addActor(xt07);
        CustomShineImage xt08 = new CustomShineImage(786, 636, 32, 32, findRegion("xt08"));
        mGroup.addActor(xt08);
        CustomShineImage xt09 = new CustomShineImage(719, 656, 31, 31, findRegion("xt09"));
        mGroup.addActor(xt09);
        CustomShineImage xt10 = new CustomShineImage(734, 601, 33, 33, findRegion("xt10"));
        mGroup.addActor(xt10);
        CustomShineImage xt11 = new CustomShineImage(633, 591, 33, 33, findRegion("xt11"));
        mGroup.addActor(xt11);
        CustomShineImage xt12 = new CustomShineImage(586, 575, 37, 35, findRegion("xt12"));
        mGroup.addActor(xt12);
        CustomShineImage xt13 = new CustomShineImage(663, 541, 30, 30, findRegion("xt13"));
        mGroup.addActor(xt13);
        CustomShineImage xt14 = new CustomShineImage(812, 534, 34, 34, findRegion("xt14"));
        mGroup.addActor(xt14);
        
        CustomShineImage xt15 = new CustomShineImage(886, 593, 31, 35, findRegion("xt15"));
        mGroup.addActor(xt15);
        CustomShineImage xt16 = new CustomShineImage(808, 488, 33, 33, findRegion("xt16"));
        mGroup.addActor(xt16);
        CustomShineImage xt17 = new CustomShineImage(868, 509, 34, 34, findRegion("xt17"));
        mGroup.addActor(xt17);
        CustomShineImage xt18 = new CustomShineImage(755, 518, 31, 31, findRegion("xt18"));
        mGroup.addActor(xt18);
        CustomShineImage xt19 = new CustomShineImage(610, 506, 33, 33, findRegion("xt19"));
        mGroup.addActor(xt19);
        
        // SNOWFLAKES
        CustomShineImage xs20 = new CustomShineImage(861, 638, 15, 14, findRegion("xs20"));
        mGroup.addActor(xs20);
        CustomShineImage xs19 = new CustomShineImage(790, 507, 15, 14, findRegion("xs19"));
        mGroup.addActor(xs19);
        CustomShineImage xs18 = new CustomShineImage(796, 555, 14, 16, findRegion("xs18"));
        mGroup.addActor(xs18);
        CustomShineImage xs17 = new CustomShineImage(705, 713, 15, 14, findRegion("xs17"));
        mGroup.addActor(xs17);
        CustomShineImage xs16 = new CustomShineImage(671, 599, 16, 15, findRegion("xs16"));
        mGroup.addActor(xs16);
        CustomShineImage xs15 = new CustomShineImage(796, 677, 16, 17, findRegion("xs15"));
        mGroup.addActor(xs15);
        CustomShineImage xs14 = new CustomShineImage(710, 601, 15, 17, findRegion("xs14"));
        mGroup.addActor(xs14);
        CustomShineImage xs13 = new CustomShineImage(868, 554, 15, 14, findRegion("xs13"));
        mGroup.addActor(xs13);
        CustomShineImage xs12 = new CustomShineImage(916, 527, 18, 20, findRegion("xs12"));
        mGroup.addActor(xs12);
        CustomShineImage xs11 = new CustomShineImage(736, 716, 15, 17, findRegion("xs11"));
        mGroup.addActor(xs11);
        CustomShineImage xs10 = new CustomShineImage(741, 748, 14, 16, findRegion("xs10"));
        mGroup.addActor(xs10);
        CustomShineImage xs09 = new CustomShineImage(765, 599, 15, 14, findRegion("xs09"));
        mGroup.addActor(xs09);
        CustomShineImage xs08 = new CustomShineImage(620, 554, 15, 17, findRegion("xs08"));
        mGroup.addActor(xs08);
        CustomShineImage xs07 = new CustomShineImage(739, 567, 17, 18, findRegion("xs07"));
        mGroup.addActor(xs07);
        CustomShineImage xs06 = new CustomShineImage(792, 582, 16, 17, findRegion("xs06"));
        mGroup.addActor(xs06);
        CustomShineImage xs05 = new CustomShineImage(776, 622, 16, 15, findRegion("xs05"));
        mGroup.addActor(xs05);
        CustomShineImage xs04 = new CustomShineImage(619, 638, 14, 15, findRegion("xs04"));
        mGroup.addActor(xs04);
        CustomShineImage xs03 = new CustomShineImage(705, 683, 18, 19, findRegion("xs03"));
        mGroup.addActor(xs03);
        CustomShineImage xs02 = new CustomShineImage(770, 724, 18, 16, findRegion("xs02"));
        mGroup.addActor(xs02);
        CustomShineImage xs01 = new CustomShineImage(724, 792, 18, 20, findRegion("xs01"));
        mGroup.addActor(xs01);
        
        // Star
        Group st_main = new Group();
        mGroup.addActor(st_main);
        CustomImage star = new CustomImage(727, 858, 69, 65, findRegion("star"));
        st_main.addActor(star);
        CustomShineImage star_shine = new CustomShineImage(654, 760, 231, 254, findRegion("star_shine"));
        st_main.addActor(star_shine);
        // particles
        CustomShineImage xtp01 = new CustomShineImage(840, 712, 9, 12, findRegion("xtp01"));
        mGroup.addActor(xtp01);
        CustomShineImage xtp02 = new CustomShineImage(685, 749, 10, 17, findRegion("xtp02"));
        mGroup.addActor(xtp02);
        CustomShineImage xtp03 = new CustomShineImage(812, 837, 7, 8, findRegion("xtp03"));
        mGroup.addActor(xtp03);
        CustomShineImage xtp04 = new CustomShineImage(700, 895, 8, 9, findRegion("xtp04"));
        mGroup.addActor(xtp04);
        CustomShineImage xtp05 = new CustomShineImage(843, 769, 10, 15, findRegion("xtp05"));
        mGroup.addActor(xtp05);
        CustomShineImage xtp06 = new CustomShineImage(592, 654, 9, 14, findRegion("xtp06"));
        mGroup.addActor(xtp06);
        CustomShineImage xtp07 = new CustomShineImage(775, 973, 10, 15, findRegion("xtp07"));
        mGroup.addActor(xtp07);
        CustomShineImage xtp08 = new CustomShineImage(661, 801, 10, 17, findRegion("xtp08"));
        mGroup.addActor(xtp08);
        CustomShineImage xtp09 = new CustomShineImage(878, 666, 10, 11, findRegion("xtp09"));
        mGroup.addActor(xtp09);
        CustomShineImage xtp10 = new CustomShineImage(684, 690, 10, 11, findRegion("xtp10"));
        mGroup.addActor(xtp10);
        CustomShineImage xtp11 = new CustomShineImage(798, 808, 10, 11, findRegion("xtp11"));
        mGroup.addActor(xtp11);
        CustomShineImage xtp12 = new CustomShineImage(883, 702, 8, 7, findRegion("xtp12"));
        mGroup.addActor(xtp12);
        // animation
        xt04.addAction(SimpleAlphaAnimationWithDelayAtStart(0.05f, 2f, 2f) );
        xt03.addAction(SimpleAlphaAnimationWithDelayAtStart(0.05f, 3.5f, 1.5f) );
        // presents
        xt01.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 3.5f, 3.2f) );
        xt02.addAction(SimpleAlphaAnimationWithDelayAtStart(0.2f, 2.5f, 3.2f) );
        xt05.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.8f, 2.5f) );
        xt06.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.1f, 1.25f) );
        xt07.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.7f, 3.35f) );
        xt08.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 3.23f, 2.45f) );
        xt09.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 3.6f, 2.25f) );
        xt10.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.5f, 3.37f) );
        xt11.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 3.3f, 2.45f) );
        xt12.addAction(SimpleAlphaAnimationWithDelayAtStart(0.08f, 2.1f, 3.45f) );
        xt13.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.7f, 3.22f) );
        xt14.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 3.25f, 2.25f) );
        xt15.addAction(SimpleAlphaAnimationWithDelayAtStart(0.08f, 2.6f, 2.45f) );
        xt16.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 3.7f, 4.22f) );
        xt17.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.25f, 1.25f) );
        xt18.addAction(SimpleAlphaAnimationWithDelayAtStart(0.06f, 2.8f, 2.45f) );
        xt19.addAction(SimpleAlphaAnimationWithDelayAtStart(0.03f, 4.7f, 4.22f) );
        // snowflakes
        xs20.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.25f, 3.25f) );
        xs19.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.25f, 3.25f) );
        xs18.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.25f, 3.25f) );
        xs17.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.25f, 3.25f) );
        xs16.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.25f, 3.25f) );
        xs15.addAction(SimpleAlphaAnimationWithDelayAtStart(0.05f, 4.25f, 3.25f) );
        xs14.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.6f, 3.25f) );
        xs13.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.7f, 4.25f) );
        xs12.addAction(SimpleAlphaAnimationWithDelayAtStart(0.05f, 3.1f, 1.25f) );
        xs11.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 2.5f, 3.1f) );
        xs10.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.2f, 3.25f) );
        xs09.addAction(SimpleAlphaAnimationWithDelayAtStart(0.05f, 1.1f, 1.25f) );
        xs08.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.5f, 3.1f) );
        xs07.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.2f, 3.1f) );
        xs06.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 3.5f, 1.1f) );
        xs05.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.5f, 3.1f) );
        xs04.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 4.6f, 2.5f) );
        xs03.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.7f, 3.3f) );
        xs02.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 3.8f, 1.2f) );
        xs01.addAction(SimpleAlphaAnimationWithDelayAtStart(0.1f, 1.5f, 3.1f) );
        // random particles alpha and movement
        xtp01.addAction(SimpleParticleAlphaAnimation());
        xtp01.addAction(SimpleParticleMoveAnimation());
        xtp02.addAction(SimpleParticleAlphaAnimation());
        xtp02.addAction(SimpleParticleMoveAnimation());
        xtp03.addAction(SimpleParticleAlphaAnimation());
        xtp03.addAction(SimpleParticleMoveAnimation());
        xtp04.addAction(SimpleParticleAlphaAnimation());
        xtp04.addAction(SimpleParticleMoveAnimation());
        xtp05.addAction(SimpleParticleAlphaAnimation());
        xtp05.addAction(SimpleParticleMoveAnimation());
        xtp06.addAction(SimpleParticleAlphaAnimation());
        xtp06.addAction(SimpleParticleMoveAnimation());
        xtp07.addAction(SimpleParticleAlphaAnimation());
        xtp07.addAction(SimpleParticleMoveAnimation());
        xtp08.addAction(SimpleParticleAlphaAnimation());
        xtp08.addAction(SimpleParticleMoveAnimation());
        xtp09.addAction(SimpleParticleAlphaAnimation());
        xtp09.addAction(SimpleParticleMoveAnimation());
        xtp10.addAction(SimpleParticleAlphaAnimation());
        xtp10.addAction(SimpleParticleMoveAnimation());
        xtp11.addAction(SimpleParticleAlphaAnimation());
        xtp11.addAction(SimpleParticleMoveAnimation());
        xtp12.addAction(SimpleParticleAlphaAnimation());
        xtp12.addAction(SimpleParticleMoveAnimation());
        
        
        // star move
        st_main.addAction(Actions.repeat(-1,Actions.sequence(Actions.moveTo(0, -16f, 2.2f, Interpolation.smooth), 
                Actions.moveTo(0, 0, 2.2f, Interpolation.smooth))));
        // star rotate
        st_main.setOrigin(star.getX() + (star.getWidth() / 2), star.getY() + (star.getHeight() / 2));
        st_main.addAction(Actions.repeat(-1,Actions.sequence(Actions.rotateTo(-9f, 1.2f, Interpolation.smooth), Actions.rotateTo(3f, 1.7f, Interpolation.smooth), 
                Actions.rotateTo(0, 1.5f, Interpolation.smooth))));
        // star blink
        star.addAction(Actions.repeat(-1,Actions.sequence(Actions.alpha(0.49f, 0.3f, Interpolation.smooth), Actions.alpha(1, 0.8f, Interpolation.smooth),
                Actions.alpha(0.49f, 0.25f, Interpolation.smooth), Actions.alpha(1, 0.3f, Interpolation.smooth), Actions.delay(3),
                Actions.alpha(0.49f, 0.3f, Interpolation.smooth), Actions.alpha(1, 0.3f, Interpolation.smooth), Actions.delay(3.5f),
                Actions.alpha(0.49f, 0.3f, Interpolation.smooth), Actions.alpha(1, 0.3f, Interpolation.smooth), Actions.delay(2.5f) )));
        star_shine.addAction(Actions.repeat(-1,Actions.sequence(
                Actions.alpha(0.7f, 2.2f, Interpolation.smooth),
                Actions.alpha(1, 2.2f, Interpolation.smooth))));
    }


    /**
     * Every sprite lookup goes through this method, so Initialise must set the assets field before
     * any call, and TEXTURE_ATLAS must already be loaded in the manager.
     */
    private TextureAtlas.AtlasRegion findRegion(String name) {
        return assets.get(MainActivity.TEXTURE_ATLAS, TextureAtlas.class).findRegion(name);
    }

    /**
     * Synchronized, so two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized MainScene getInst() {
        if (instance == null) instance = new MainScene();
        return instance;
    }

    /**
     * Fills every layer group with actors and their actions. Each call adds a new set of actors,
     * so a second call would add a second copy of everything.
     */
    public void Initialise(AssetManager _assets) {
        // Must stay first, because every builder below reads sprites through findRegion, which
        // uses this field.
        this.assets = _assets;
        MainActivity.groupLayer2.addActor(new CustomImage(-738, -93, 2745, 1754, findRegion("bg")));
        MainActivity.groupLayer2_1.addActor(new CustomImage(-221, 573, 1947, 990, findRegion("fg_trees")));
        // Each of the three Snow systems gets its own layer group and parameter set. The first
        // goes into groupLayer2_2, between the tree line and the middle ground.
        snowFarFar.initialise(assets, MainActivity.groupLayer2_2, 50, 0.85f, 0.7f, 0.4f, 0.5f, 200, 1100, 600, 1480);
        MainActivity.groupLayer3.addActor(new CustomImage(-747, -108, 2765, 818, findRegion("middle_ground")));
        cat3(MainActivity.groupLayer3);
        christmasTree(MainActivity.groupLayer4);
        cat1(MainActivity.groupLayer5);
        cat2(MainActivity.groupLayer6);
        cat4(MainActivity.groupLayer7);
        snowFar.initialise(assets, MainActivity.groupLayer8, 40, 1f, 1f, 0.6f, 0.8f, 180, 1100, 200, 1480);
        // Added after snowFar.initialise, so any actors that call placed in groupLayer8 are drawn
        // beneath this foreground image.
        MainActivity.groupLayer8.addActor(new CustomImage(-260, -242, 2165, 640, findRegion("foreground_snow")));
        snowCenter.initialise(assets, MainActivity.groupLayer9, 5, 1f, 1f, 0.9f, 2f, 200, 1100, 0, 1480);
        MainActivity.groupLayer10.addActor(overlay = new CustomImage(-900, -260, 3069, 2059, findRegion("overlay_color")));
        // The flag is set right after creation, before the first frame is drawn.
        overlay.setAditive(true);
        // bokehs
        bokeh1(MainActivity.groupLayer18);
        bokeh2(MainActivity.groupLayer19);
        bokeh3(MainActivity.groupLayer20);
    }

    public void set() {
        if (mSpriteBackground == null) {
        }
    }

    public void setOnScreenResize() {
    }

    public void update() {
        // With both sensitivities at zero, every layer offset below would be 0, so the method
        // returns at once. This also skips the three snow updates and leaves x and y where they
        // were.
        if(prefs.mHortSensitivity == 0 && prefs.mVertSensitivity == 0) return; // no need to update inactive things
        
        // Both multipliers follow the one invert setting, so the axes flip together.
        invX = prefs.mInvertAxis ? -1 : 1;
        invY = prefs.mInvertAxis ? -1 : 1;
        float hor = 0;
        float ver = 0;
        // The weight given to utils.lerp is frame time times 10. At 60 frames per second that is
        // about 0.0167 × 10 ≈ 0.17, and a higher frame rate gives a smaller weight per frame.
        x = utils.lerp(x, MainActivity.mAccX, Gdx.graphics.getDeltaTime() * 10);
        y = utils.lerp(y, MainActivity.mAccY, Gdx.graphics.getDeltaTime() * 10);
        if(!MainActivity.mLandScape) {
            hor = x*15*prefs.mHortSensitivity; hor = hor > 680 ? 680 : hor; hor = hor < -680 ? -1 : hor == -680 ? 0 : 1;
            ver = y*15*prefs.mVertSensitivity; ver = ver > 300 ? 300 : ver; ver = ver < -300 ? -1 : ver == -300 ? 0 : 1;
        } else {
            hor = x*15*prefs.mHortSensitivity; hor = hor > 300 ? 300 : hor; hor = hor < -300 ? -1 : hor == -300 ? 0 : 1;
            ver = y*15*prefs.mVertSensitivity; ver = ver > 300 ? 300 : ver; ver = ver < -300 ? -1 : ver == -300 ? 0 : 1;
        }
        // The snow systems are advanced before the layers move, on every frame that passes the
        // early return.
        snowFarFar.update();
        snowFar.update();
        snowCenter.update();
        // move layers
        MainActivity.groupLayer2.setPosition    (invX * x * 8f * prefs.mHortSensitivity, invY * y * 5f * prefs.mVertSensitivity);
        MainActivity.groupLayer2_1.setPosition  (invX *  x * 5.5f * prefs.mHortSensitivity, invY * y *  2f * prefs.mVertSensitivity);
        MainActivity.groupLayer2_2.setPosition  (invX * x * 4f * prefs.mHortSensitivity, invY * y * 1.5f * prefs.mVertSensitivity);
        MainActivity.groupLayer3.setPosition    (invX * x * 1f * prefs.mHortSensitivity, invY * y * 0.5f * prefs.mVertSensitivity);
        // Multiplying by 0 pins the tree layer at the origin; groupLayer10 is pinned the same way.
        MainActivity.groupLayer4.setPosition    (invX * -x * 0f * prefs.mHortSensitivity, invY * -y * 0f * prefs.mVertSensitivity);
        MainActivity.groupLayer5.setPosition    (invX * -x * 1f * prefs.mHortSensitivity, invY * -y * 0.8f * prefs.mVertSensitivity);
        MainActivity.groupLayer6.setPosition    (invX * -x * 1.7f * prefs.mHortSensitivity, invY * -y * 1f * prefs.mVertSensitivity);
        MainActivity.groupLayer7.setPosition    (invX * -x * 2.2f * prefs.mHortSensitivity, invY * -y * 1.5f * prefs.mVertSensitivity);
        MainActivity.groupLayer8.setPosition    (invX * -x * 4.5f * prefs.mHortSensitivity, invY * -y * 4f * prefs.mVertSensitivity);
        MainActivity.groupLayer9.setPosition    (invX * -x * 7f * prefs.mHortSensitivity, invY * -y * 5f * prefs.mVertSensitivity);
        MainActivity.groupLayer10.setPosition   (invX * -x * 0f * prefs.mHortSensitivity, invY * -y * 0f * prefs.mVertSensitivity);
        MainActivity.groupLayer18.setPosition  (invX * x * 8f * prefs.mHortSensitivity, invY * -y * 5f * prefs.mVertSensitivity);
        MainActivity.groupLayer19.setPosition  (invX * -x * 5f * prefs.mHortSensitivity, invY * -y * 3f * prefs.mVertSensitivity);
        MainActivity.groupLayer20.setPosition  (invX * x * 5f * prefs.mHortSensitivity, invY * -y * 3f * prefs.mVertSensitivity);
    }
}
