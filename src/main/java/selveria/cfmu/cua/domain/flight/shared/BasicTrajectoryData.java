/*
 * Holds a flight trajectory summary made of an optional take-off weight, four arrays of
 * Relative4DPoint and one DistanceAtLocation, and gives it model-object behaviour: deep equality,
 * deep copy, versioned validation and structural deltas. Each of these walks the six attributes in
 * the same order and hands every one to its matching AttributeEngine on the shared
 * Engine.instance, so those engine fields must have been built by Engine.initialise before any of
 * them is used. Validation and delta results are stored in the passed context per object or per
 * object pair, so a shared or cyclic object graph is not walked twice for the same object or pair.
 * The take-off weight is a primitive long paired with a null flag, and equality, validation, copy
 * and delta each read both together.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.WeightKgEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public class BasicTrajectoryData implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by typeId(); delta compares it with the other object's typeId, and
     * deltaAttributes uses it to look up a ClassDeltaPolicy.
     */
    public final static String TYPE_ID = "_flight_shared_BasicTrajectoryData";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored and TYPE_ID is always returned.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Meaningful only while _takeOffWeightNull is false; setTakeOffWeightNull leaves the old
     * number stored here.
     */
    private long _takeOffWeight;

    /**
     * Starts true, so a new object reports no take-off weight until setTakeOffWeight is called.
     */
    private boolean _takeOffWeightNull = true;

    /**
     * The array and object attributes have no separate flag; whatever reference is stored, null
     * included, is passed straight to the engines.
     */
    private Relative4DPoint[] _topOfClimb;

    private Relative4DPoint[] _topOfDescent;

    private Relative4DPoint[] _bottomOfClimb;

    private Relative4DPoint[] _bottomOfDescent;

    /**
     * A single nested object, handled by DistanceAtLocation's class engine rather than by an array
     * engine.
     */
    private selveria.cfmu.cua.domain.flight.shared.DistanceAtLocation _distanceAtLocationInfo;

    public BasicTrajectoryData() {
    }

    /**
     * Clearing the flag here is what makes the value visible to getTakeOffWeight, equality,
     * validation and delta.
     */
    public void setTakeOffWeight(long _takeOffWeight) {
        this._takeOffWeight = _takeOffWeight;
        this._takeOffWeightNull = false;
    }

    /**
     * Example: on a new object this throws; after setTakeOffWeight(70000) it returns 70000; after
     * a later setTakeOffWeightNull() it throws again.
     */
    public long getTakeOffWeight() {
        if (_takeOffWeightNull)
            throw new UndefinedPrimitiveFieldException("takeOffWeight");
        return _takeOffWeight;
    }

    /**
     * Only raises the flag; the stored long is kept and copied by deepCopyAttributes, but delta
     * passes null in its place.
     */
    public void setTakeOffWeightNull() {
        this._takeOffWeightNull = true;
    }

    public boolean isTakeOffWeightNull() {
        return _takeOffWeightNull;
    }

    /**
     * Keeps the caller's array reference without copying, so later changes to that array show in
     * this object; the other three array setters behave the same way.
     */
    public void setTopOfClimb(Relative4DPoint[] _topOfClimb) {
        this._topOfClimb = _topOfClimb;
    }


    /**
     * Returns the stored array itself, so changes made through it alter this object.
     */
    public Relative4DPoint[] getTopOfClimb() {
        return this._topOfClimb;
    }

    public void setTopOfDescent(Relative4DPoint[] _topOfDescent) {
        this._topOfDescent = _topOfDescent;
    }


    public Relative4DPoint[] getTopOfDescent() {
        return this._topOfDescent;
    }

    public void setBottomOfClimb(Relative4DPoint[] _bottomOfClimb) {
        this._bottomOfClimb = _bottomOfClimb;
    }


    public Relative4DPoint[] getBottomOfClimb() {
        return this._bottomOfClimb;
    }

    public void setBottomOfDescent(Relative4DPoint[] _bottomOfDescent) {
        this._bottomOfDescent = _bottomOfDescent;
    }


    public Relative4DPoint[] getBottomOfDescent() {
        return this._bottomOfDescent;
    }

    public void setDistanceAtLocationInfo(selveria.cfmu.cua.domain.flight.shared.DistanceAtLocation _distanceAtLocationInfo) {
        this._distanceAtLocationInfo = _distanceAtLocationInfo;
    }

    public selveria.cfmu.cua.domain.flight.shared.DistanceAtLocation getDistanceAtLocationInfo() {
        return this._distanceAtLocationInfo;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so objects that deepEquals treats as equal always share a
        // hash, whatever their mutable contents.
        int code = 0;

        return code;
    }

    /**
     * Final, so subclasses keep this delegation to deepEquals; anything that is not a
     * ComplexModelObject, null included, is unequal, and otherwise a new IEM equals context drives
     * the deep comparison.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals(
                (ComplexModelObject)o,
                new EqualsContext(ExchangeModelType.IEM)
            );
        return false;
    }

    /**
     * Version used by the validate overloads that are not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    
    /**
     * Validates under the given role against CURRENT_VERSION, using the default validation
     * context.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Wraps the role in an IEM context with the default validation context and validates against
     * the chosen version.
     */
    public final ClassTypeValidationError validate(
        String role, NMVersion forVersion
    ) {
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role
            ),
            forVersion
        );
    }

    
    public ClassTypeValidationError validate(ValidateContext ctx) {
    	return validate(ctx, CURRENT_VERSION);
    }

    /**
     * Builds a new IEM delta context for each call; the result is null when the type ids match and
     * no attribute differs.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(
            o,
            new DeltaContext(ExchangeModelType.IEM)
        );
    }

    @Override
    public BasicTrajectoryData copy() {
        return (BasicTrajectoryData)deepCopy(
            new CopyContext(ExchangeModelType.IEM)
        );
    }

    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext            ctx
    ) {
        // The same reference is equal at once; other classes, null included, are unequal;
        // otherwise the && chain stops at the first attribute the engines report as different.
        boolean equals = this == o;
        if (!equals && o instanceof BasicTrajectoryData) {
            BasicTrajectoryData that = (BasicTrajectoryData)o;
            equals =
                Engine.instance._takeOffWeight.deepEquals( this._takeOffWeight, this._takeOffWeightNull, that._takeOffWeight, that._takeOffWeightNull, ctx ) &&
                Engine.instance._topOfClimb.deepEquals( this._topOfClimb, that._topOfClimb, ctx ) &&
                Engine.instance._topOfDescent.deepEquals( this._topOfDescent, that._topOfDescent, ctx ) &&
                Engine.instance._bottomOfClimb.deepEquals( this._bottomOfClimb, that._bottomOfClimb, ctx ) &&
                Engine.instance._bottomOfDescent.deepEquals( this._bottomOfDescent, that._bottomOfDescent, ctx ) &&
                Engine.instance._distanceAtLocationInfo.deepEquals( this._distanceAtLocationInfo, that._distanceAtLocationInfo, ctx );
        }
        return equals;
    }


    public ClassTypeValidationError validate(
        ValidateContext ctx, 
        NMVersion forVersion
    ) {
        ClassTypeValidationError error = null;
        // A context that already holds this object returns its stored result, so an object reached
        // twice in one pass is validated once.
        if (ctx.wasVisited(this))
            error = (ClassTypeValidationError)ctx.getVisitedDetails(this);
        else {
            // Marked before validateClass runs, so a reference chain leading back to this object
            // finds the visit instead of recursing without end.
            ctx.setVisited(this);
            error = validateClass(
                ctx,
                forVersion
            );
            ctx.setVisitedDetails(
                this,
                error
            );
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(
        ValidateContext ctx, 
        NMVersion       forVersion
    ) {
        ClassTypeValidationError error = null;
        // isSupportedBy in this class returns true for every version, so this branch adds an error
        // only where a subclass overrides it; the error records the version in formatted form.
        if (!isSupportedBy(forVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(forVersion.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( ctx, forVersion );
        // No element-level or named validation errors are produced here; both are passed on as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // The class-level error and the attribute errors are handed with this type id to
        // ClassTypeEngine.add, which forms the result.
        return ClassTypeEngine.add(
            this.typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr
        );
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext ctx,
            NMVersion forVersion) {
        // Starts null and is threaded through one AttributeEngine.add call per attribute, in enum
        // order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._takeOffWeight
                .validate(this._takeOffWeight, this._takeOffWeightNull, ctx, forVersion));
        errors = AttributeEngine.add(errors, Engine.instance._topOfClimb
                .validate(this._topOfClimb, ctx, forVersion));
        errors = AttributeEngine.add(errors, Engine.instance._topOfDescent
                .validate(this._topOfDescent, ctx, forVersion));
        errors = AttributeEngine.add(errors, Engine.instance._bottomOfClimb
                .validate(this._bottomOfClimb, ctx, forVersion));
        errors = AttributeEngine.add(errors, Engine.instance._bottomOfDescent
                .validate(this._bottomOfDescent, ctx, forVersion));
        errors = AttributeEngine.add(errors, Engine.instance._distanceAtLocationInfo
                .validate(this._distanceAtLocationInfo, ctx, forVersion));

        return errors;
    }
    public BasicTrajectoryData deepCopy(CopyContext ctx)
    {
        // The empty instance is created first and then filled; the same context is passed down so
        // all nested copies share it.
        BasicTrajectoryData copy = new BasicTrajectoryData();
        deepCopyAttributes(copy, ctx);
        return copy;
    }

    protected void deepCopyAttributes(BasicTrajectoryData copy,
            CopyContext ctx) {
        // The weight and its flag are copied together, so an unset weight stays unset in the copy.
        copy._takeOffWeight = this._takeOffWeight;
        copy._takeOffWeightNull = this._takeOffWeightNull;
        // Arrays and the nested object go through their engines' deepCopy with the shared context
        // instead of being assigned by reference.
        copy._topOfClimb =
                (Relative4DPoint[])Engine.instance._topOfClimb.deepCopy( this._topOfClimb, ctx );
        copy._topOfDescent =
                (Relative4DPoint[])Engine.instance._topOfDescent.deepCopy( this._topOfDescent, ctx );
        copy._bottomOfClimb =
                (Relative4DPoint[])Engine.instance._bottomOfClimb.deepCopy( this._bottomOfClimb, ctx );
        copy._bottomOfDescent =
                (Relative4DPoint[])Engine.instance._bottomOfDescent.deepCopy( this._bottomOfDescent, ctx );
        copy._distanceAtLocationInfo =
                (DistanceAtLocation)Engine.instance._distanceAtLocationInfo.deepCopy( this._distanceAtLocationInfo, ctx );
    }

    /**
     * Returns null when both objects have the same type id and no attribute differs.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext ctx) {
        ClassTypeDelta delta = null;

        // Cached per pair of objects, so a pair met again within the same context reuses the
        // earlier delta.
        IdentityPair<ModelObject>  pair = new IdentityPair<ModelObject>(this, o);
        if (ctx.wasVisited(pair))
            delta = (ClassTypeDelta)ctx.getVisitedDetails(pair);
        else {
            ctx.setVisited(pair);

            // A null other side gives a delta whose null part reads left FALSE, right TRUE: this
            // side present, the other absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList
                    = deltaAttributes( (BasicTrajectoryData)o, ctx );
                // A null list means no attribute differed, and delta then stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas( attributeDeltas );
                }
            }

            // Only a delta that was found is stored as visit details; a pair with no differences
            // is marked visited without details.
            if (delta != null)
                ctx.setVisitedDetails(pair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(BasicTrajectoryData that,
            DeltaContext ctx) {
        List<AttributeDelta> deltas = null;

        // A policy registered under TYPE_ID switches from comparing every attribute to comparing
        // only the attributes it lists.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
            ctx.getPolicy(TYPE_ID);   

        if (classPolicy == null) {
            // Each side's weight becomes null when its flag is set, so a stale long left by
            // setTakeOffWeightNull never enters the comparison. Example: this side set to 70000
            // and that side flagged null gives delta(70000, null, ctx).
            deltas = AttributeEngine.add(deltas, Engine.instance._takeOffWeight
                    .delta(this._takeOffWeightNull ? null : this._takeOffWeight
                           ,that._takeOffWeightNull ? null : that._takeOffWeight
                           ,ctx));
            deltas = AttributeEngine.add(deltas, Engine.instance._topOfClimb
                    .delta(this._topOfClimb, that._topOfClimb, ctx));
            deltas = AttributeEngine.add(deltas, Engine.instance._topOfDescent
                    .delta(this._topOfDescent, that._topOfDescent, ctx));
            deltas = AttributeEngine.add(deltas, Engine.instance._bottomOfClimb
                    .delta(this._bottomOfClimb, that._bottomOfClimb, ctx));
            deltas = AttributeEngine.add(deltas, Engine.instance._bottomOfDescent
                    .delta(this._bottomOfDescent, that._bottomOfDescent, ctx));
            deltas = AttributeEngine.add(deltas, Engine.instance._distanceAtLocationInfo
                    .delta(this._distanceAtLocationInfo, that._distanceAtLocationInfo, ctx));
        }
        else {
            // Each listed attribute is compared with the algorithm the policy gives for it.
            // Example: a policy listing only takeOffWeight and topOfClimb yields at most two
            // attribute deltas, and the other four are skipped even if they differ.
            TypeDeltaAlgorithm algorithm;

            if (classPolicy.containsAttribute(Attributes.takeOffWeight)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.takeOffWeight);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._takeOffWeight.delta(this._takeOffWeightNull ? null : this._takeOffWeight
                           ,that._takeOffWeightNull ? null : that._takeOffWeight
                           ,algorithm
                           ,ctx)
                );
            }
            if (classPolicy.containsAttribute(Attributes.topOfClimb)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.topOfClimb);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._topOfClimb.delta(
                            this._topOfClimb
                           ,that._topOfClimb
                           ,algorithm
                           ,ctx
                    )
                );
            }
            if (classPolicy.containsAttribute(Attributes.topOfDescent)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.topOfDescent);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._topOfDescent.delta(
                            this._topOfDescent
                           ,that._topOfDescent
                           ,algorithm
                           ,ctx
                    )
                );
            }
            if (classPolicy.containsAttribute(Attributes.bottomOfClimb)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bottomOfClimb);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._bottomOfClimb.delta(
                            this._bottomOfClimb
                           ,that._bottomOfClimb
                           ,algorithm
                           ,ctx
                    )
                );
            }
            if (classPolicy.containsAttribute(Attributes.bottomOfDescent)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bottomOfDescent);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._bottomOfDescent.delta(
                            this._bottomOfDescent
                           ,that._bottomOfDescent
                           ,algorithm
                           ,ctx
                    )
                );
            }
            if (classPolicy.containsAttribute(Attributes.distanceAtLocationInfo)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distanceAtLocationInfo);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._distanceAtLocationInfo.delta(
                            this._distanceAtLocationInfo
                           ,that._distanceAtLocationInfo
                           ,algorithm
                           ,ctx
                    )
                );
            }
        }

        return deltas;
    }

    /**
     * Names the six attributes, in the same order that every operation walks them; the constants
     * label each AttributeEngine and are used to ask a ClassDeltaPolicy about an attribute.
     */
    public static enum Attributes implements Versioned {

          takeOffWeight

        , topOfClimb

        , topOfDescent

        , bottomOfClimb

        , bottomOfDescent

        , distanceAtLocationInfo

        ;

        /**
         * Every attribute is supported under every version.
         */
        public boolean isSupportedBy(NMVersion forVersion) {
            return true;
        }
    }

    /**
     * Every version is accepted, so validateClass adds no unsupported-version error for this class
     * itself.
     */
    public boolean isSupportedBy(NMVersion forVersion){
        return true;
    }


  /**
   * Holds one AttributeEngine per attribute; the instance methods of BasicTrajectoryData reach
   * them through the static instance.
   */
  public static class Engine extends ClassEngine {

    /**
     * Single shared engine for the class, created with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(
        BasicTrajectoryData.class,
        false, false
    );

    /**
     * These six fields stay null until initialise assigns them.
     */
    public AttributeEngine<Attributes> _takeOffWeight;

    public AttributeEngine<Attributes> _topOfClimb;

    public AttributeEngine<Attributes> _topOfDescent;

    public AttributeEngine<Attributes> _bottomOfClimb;

    public AttributeEngine<Attributes> _bottomOfDescent;

    public AttributeEngine<Attributes> _distanceAtLocationInfo;

    protected Engine(Class<?> type,
                             boolean isAbstract, boolean isFinal)
    {
        super(type, isAbstract, isFinal);
    }

    protected void initialise() {
        // The superclass setup runs first, and then the six attribute engines are built in enum
        // order.
        super.initialise();

                // One set shared by all six attribute engines; the contextual maps, by contrast,
                // are made new and empty for each attribute.
                Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
            new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

               // The weight is checked and compared through a typedef engine that wraps
               // WeightKgEngine.
               TypeEngine defaultEngine = new TypedefTypeEngine(WeightKgEngine.instance);
               Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
               Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _takeOffWeight =
                new AttributeEngine<Attributes>(
                    Attributes.takeOffWeight,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
               // Each of the four point arrays gets its own array engine whose elements are
               // handled by Relative4DPoint's engine; the other arguments are left at null or
               // false.
               defaultEngine = new ArrayTypeEngine(null, null,false, false, false, false, new ClassTypeEngine(Relative4DPoint.Engine.instance));
               contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
               contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _topOfClimb =
                new AttributeEngine<Attributes>(
                    Attributes.topOfClimb,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
               defaultEngine = new ArrayTypeEngine(null, null,false, false, false, false, new ClassTypeEngine(Relative4DPoint.Engine.instance));
               contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
               contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _topOfDescent =
                new AttributeEngine<Attributes>(
                    Attributes.topOfDescent,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
               defaultEngine = new ArrayTypeEngine(null, null,false, false, false, false, new ClassTypeEngine(Relative4DPoint.Engine.instance));
               contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
               contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _bottomOfClimb =
                new AttributeEngine<Attributes>(
                    Attributes.bottomOfClimb,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
               defaultEngine = new ArrayTypeEngine(null, null,false, false, false, false, new ClassTypeEngine(Relative4DPoint.Engine.instance));
               contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
               contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _bottomOfDescent =
                new AttributeEngine<Attributes>(
                    Attributes.bottomOfDescent,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
               // The nested object is handled by DistanceAtLocation's engine as a single class
               // value.
               defaultEngine = new ClassTypeEngine(DistanceAtLocation.Engine.instance);
               contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
               contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _distanceAtLocationInfo =
                new AttributeEngine<Attributes>(
                    Attributes.distanceAtLocationInfo,
                    true,
                    defaultEngine, contextualEngines, contextualOptionality, affectingContexts
                );
    }

        /**
         * Returns an empty instance with the weight flagged null and every reference null.
         */
        public BasicTrajectoryData create()
        {
            return new BasicTrajectoryData();
        }
    }

}
