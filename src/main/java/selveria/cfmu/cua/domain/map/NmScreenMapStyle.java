/*
 * Holds seven Colour attributes and two optional int sizes, and implements the model-object
 * contract around them: accessors, deep equality, deep copy, versioned validation and
 * attribute-level deltas. Each per-attribute operation is delegated to the matching
 * AttributeEngine on the nested Engine's shared instance; initialise builds those engines,
 * wrapping Colour.Engine for colours and an IntTypeEngine for sizes. Each int size has a separate
 * null flag that starts as undefined, and every operation reads the flag together with the value.
 * Validation and delta record visited objects in their context, so a repeat visit in the same pass
 * returns the stored result. The shorter overloads of validate, delta, copy and equals build a
 * default IEM context, and where needed the current NM version, before calling the full forms.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.Colour;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Display characteristics to be used in the display of the
 *             Screen Map.
 */
@SuppressWarnings("all")
public class NmScreenMapStyle implements ModelClass
{
    /**
     * Type identifier returned by typeId(); delta compares it with the other object's typeId to
     * choose between an attribute comparison and a type-mismatch delta, and deltaAttributes uses
     * it to look up a per-class delta policy in the context.
     */
    public static final String TYPE_ID = "_map_NmScreenMapStyle";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Delta identity is the object itself, so two distinct instances holding equal values still
     * count as different objects for delta purposes.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored; every caller receives the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Colour setters store the reference they are given, including null; unlike the int sizes,
     * colours have no separate undefined flag, so null itself marks an unset colour.
     */
    public void setBackgroundColor(Colour _backgroundColor) {
        this._backgroundColor = _backgroundColor;
    }

    public Colour getBackgroundColor() {
        return _backgroundColor;
    }

    public void setNmAreaCountryLineColor(Colour _nmAreaCountryLineColor) {
        this._nmAreaCountryLineColor = _nmAreaCountryLineColor;
    }

    public Colour getNmAreaCountryLineColor() {
        return _nmAreaCountryLineColor;
    }

    public void setNmAreaCountryFillColor(Colour _nmAreaCountryFillColor) {
        this._nmAreaCountryFillColor = _nmAreaCountryFillColor;
    }

    public Colour getNmAreaCountryFillColor() {
        return _nmAreaCountryFillColor;
    }

    public void setNonNmAreaCountryLineColor(Colour _nonNmAreaCountryLineColor) {
        this._nonNmAreaCountryLineColor = _nonNmAreaCountryLineColor;
    }

    public Colour getNonNmAreaCountryLineColor() {
        return _nonNmAreaCountryLineColor;
    }

    public void setNonNmAreaCountryFillColor(Colour _nonNmAreaCountryFillColor) {
        this._nonNmAreaCountryFillColor = _nonNmAreaCountryFillColor;
    }

    public Colour getNonNmAreaCountryFillColor() {
        return _nonNmAreaCountryFillColor;
    }

    public void setAirborneFlightColor(Colour _airborneFlightColor) {
        this._airborneFlightColor = _airborneFlightColor;
    }

    public Colour getAirborneFlightColor() {
        return _airborneFlightColor;
    }

    /**
     * Storing a size also clears its null flag, so a later getter returns the value instead of
     * throwing.
     */
    public void setAirborneFlightSize(int _airborneFlightSize) {
        this._airborneFlightSize = _airborneFlightSize;
        _airborneFlightSizeNull = false;
    }

    public int getAirborneFlightSize() {
        // A size that was never set, or was set back to null, throws instead of returning the
        // default 0, so callers should check isAirborneFlightSizeNull first.
        if(_airborneFlightSizeNull) throw new UndefinedPrimitiveFieldException("airborneFlightSize");
        return _airborneFlightSize;
    }

    /**
     * Only the flag changes; the stored int stays in place but is hidden from getters, deepEquals
     * and delta, which all read the flag first.
     */
    public void setAirborneFlightSizeNull() {
        _airborneFlightSizeNull = true;
    }

    public boolean isAirborneFlightSizeNull()
    {
        return _airborneFlightSizeNull;
    }

    public void setAirborneTrailColor(Colour _airborneTrailColor) {
        this._airborneTrailColor = _airborneTrailColor;
    }

    public Colour getAirborneTrailColor() {
        return _airborneTrailColor;
    }

    /**
     * Same pattern as the flight size: the value is stored and the undefined flag is cleared.
     */
    public void setAirborneTrailSize(int _airborneTrailSize) {
        this._airborneTrailSize = _airborneTrailSize;
        _airborneTrailSizeNull = false;
    }

    /**
     * Throws while the trail size is flagged undefined, which is the state of a newly built
     * instance.
     */
    public int getAirborneTrailSize() {
        if(_airborneTrailSizeNull) throw new UndefinedPrimitiveFieldException("airborneTrailSize");
        return _airborneTrailSize;
    }

    /**
     * Marks the trail size undefined without clearing the stored int; copies carry both the old
     * int and the flag.
     */
    public void setAirborneTrailSizeNull() {
        _airborneTrailSizeNull = true;
    }

    public boolean isAirborneTrailSizeNull()
    {
        return _airborneTrailSizeNull;
    }

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, so the hash never disagrees with the field-by-field equals
        // below, whatever the attribute values.
        int code = 0;
        return code;
    }

    /**
     * compare using deepEquals
     * @param o  object to compare against
     * @return true if equal**/
    @Override
    public final boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, including null, is unequal; otherwise the
        // comparison uses a fresh IEM EqualsContext, so a single equals call shares no state with
        // other comparisons.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * NM version used whenever a validate overload is called without one; the argument lists its
     * three version components.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    /**
     * Validate the object using the current version.
     *
     * @param role the validation role
     */
    @Override
    public final ClassTypeValidationError validate(String role){
        // Role-only form: it fills in CURRENT_VERSION and then builds a default context in the
        // overload below.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate the object using the specified NM version.
     *
     * @param role the validation role 
     * @param version the NM version
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version){
        // Builds a fresh IEM ValidateContext with the default validation context and the given
        // role, so visit tracking starts empty for this call.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext ctx)
    {
        // Caller supplies the context, and with it any visit tracking already done, but not the
        // version, which defaults to CURRENT_VERSION.
        return validate(ctx, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject aObj)
    {
        // Uses a fresh IEM DeltaContext, so no delta policy or visit record from earlier
        // comparisons applies to this one.
        return delta(aObj, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public NmScreenMapStyle copy()
    {
        // Deep copy with a fresh IEM CopyContext; the result is a new NmScreenMapStyle, never this
        // object.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject aObj, EqualsContext ctx)
    {
        // The same reference is equal at once; the attribute checks run only for a different
        // instance.
        boolean tf = this == aObj;

        // An object of another type, or null, leaves tf false, so the method returns false without
        // touching any attribute engine.
        if(!tf && aObj instanceof NmScreenMapStyle) {
            NmScreenMapStyle that = (NmScreenMapStyle)aObj;

            // Attributes are compared in declaration order and the chain stops at the first
            // difference; the two int sizes pass value and null flag together, so two undefined
            // sizes can compare equal even when their hidden ints differ.
            tf =   Engine.instance._backgroundColor.deepEquals(_backgroundColor,that._backgroundColor,ctx)
                && Engine.instance._nmAreaCountryLineColor.deepEquals(_nmAreaCountryLineColor,that._nmAreaCountryLineColor,ctx)
                && Engine.instance._nmAreaCountryFillColor.deepEquals(_nmAreaCountryFillColor,that._nmAreaCountryFillColor,ctx)
                && Engine.instance._nonNmAreaCountryLineColor.deepEquals(_nonNmAreaCountryLineColor,that._nonNmAreaCountryLineColor,ctx)
                && Engine.instance._nonNmAreaCountryFillColor.deepEquals(_nonNmAreaCountryFillColor,that._nonNmAreaCountryFillColor,ctx)
                && Engine.instance._airborneFlightColor.deepEquals(_airborneFlightColor,that._airborneFlightColor,ctx)
                && Engine.instance._airborneFlightSize.deepEquals(_airborneFlightSize, _airborneFlightSizeNull,that._airborneFlightSize, that._airborneFlightSizeNull,ctx)
                && Engine.instance._airborneTrailColor.deepEquals(_airborneTrailColor,that._airborneTrailColor,ctx)
                && Engine.instance._airborneTrailSize.deepEquals(_airborneTrailSize, _airborneTrailSizeNull,that._airborneTrailSize, that._airborneTrailSizeNull,ctx);
        }

        return tf;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext ctx, NMVersion version)
    {
        // Result stays null when nothing is wrong, so a null return means the object passed
        // validation.
        ClassTypeValidationError result = null;
        
        // A repeat visit in the same context returns the stored outcome, so shared or cyclic
        // references are validated once per pass.
        if(ctx.wasVisited(this)) {
            result = (ClassTypeValidationError)ctx.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before its attributes are checked, so a re-entry during
            // that check takes the cached branch instead of recursing again.
            ctx.setVisited(this);
            result = validateClass(ctx, version);
            // The outcome is stored even when it is null, so later visits also see a clean result
            // without validating again.
            ctx.setVisitedDetails(this, result);
        }
        
        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext ctx, NMVersion version)
    {
        ClassTypeValidationError result = null;

        // isSupportedBy below returns true for every version, so for this class the
        // unsupported-version error is never created here.
        if(!isSupportedBy(version)) {
            result = new ClassTypeValidationError();

            // The unsupported version is recorded in its formatted form; the result object is then
            // passed on so attribute errors can be merged into it.
            result.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are gathered whether or not the version check failed, so one result can
        // report both kinds.
        List<AttributeValidationError> atveList = validateAttributes(ctx, version);
        String[] eerrors = null;
        Map<String,List<ValidationError>> vtves = null;
        // Merges the class-level result with the attribute errors under this type's ID; no extra
        // errors or validation-type entries are supplied, so both of those arguments are null.
        result = ClassTypeEngine.add(typeId(), result, atveList, eerrors, vtves);

        return result;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion version)
    {
        // The list starts null and is grown through AttributeEngine.add, one call per attribute in
        // declaration order.
        List<AttributeValidationError> result = null;
        
        result = AttributeEngine.add(result,Engine.instance._backgroundColor.validate(_backgroundColor, ctx, version));
        result = AttributeEngine.add(result,Engine.instance._nmAreaCountryLineColor.validate(_nmAreaCountryLineColor, ctx, version));
        result = AttributeEngine.add(result,Engine.instance._nmAreaCountryFillColor.validate(_nmAreaCountryFillColor, ctx, version));
        result = AttributeEngine.add(result,Engine.instance._nonNmAreaCountryLineColor.validate(_nonNmAreaCountryLineColor, ctx, version));
        result = AttributeEngine.add(result,Engine.instance._nonNmAreaCountryFillColor.validate(_nonNmAreaCountryFillColor, ctx, version));
        result = AttributeEngine.add(result,Engine.instance._airborneFlightColor.validate(_airborneFlightColor, ctx, version));
        // The int sizes are validated with their null flag as well as their value, so the engine
        // sees an undefined size as absent rather than as 0.
        result = AttributeEngine.add(result,Engine.instance._airborneFlightSize.validate(_airborneFlightSize, _airborneFlightSizeNull, ctx, version));
        result = AttributeEngine.add(result,Engine.instance._airborneTrailColor.validate(_airborneTrailColor, ctx, version));
        result = AttributeEngine.add(result,Engine.instance._airborneTrailSize.validate(_airborneTrailSize, _airborneTrailSizeNull, ctx, version));
        
        return result;
    }

    @Override
    public NmScreenMapStyle deepCopy(CopyContext ctx)
    {
        // Copies build a new instance whose fields are then overwritten, so the constructor's
        // defaults, such as the undefined size flags, do not survive.
        NmScreenMapStyle toReturn = new NmScreenMapStyle();
        deepCopyAttributes(toReturn,ctx);
        return toReturn;
    }

    /**
     * Protected so a subclass can copy these attributes into its own instance before adding its
     * own fields.
     */
    protected void deepCopyAttributes(NmScreenMapStyle copy, CopyContext ctx)
    {
        // Each Colour is copied through its attribute engine with the shared CopyContext, which is
        // where the copy depth of nested colours is decided.
        copy._backgroundColor = (Colour)Engine.instance._backgroundColor.deepCopy(_backgroundColor, ctx);
        copy._nmAreaCountryLineColor = (Colour)Engine.instance._nmAreaCountryLineColor.deepCopy(_nmAreaCountryLineColor, ctx);
        copy._nmAreaCountryFillColor = (Colour)Engine.instance._nmAreaCountryFillColor.deepCopy(_nmAreaCountryFillColor, ctx);
        copy._nonNmAreaCountryLineColor = (Colour)Engine.instance._nonNmAreaCountryLineColor.deepCopy(_nonNmAreaCountryLineColor, ctx);
        copy._nonNmAreaCountryFillColor = (Colour)Engine.instance._nonNmAreaCountryFillColor.deepCopy(_nonNmAreaCountryFillColor, ctx);
        copy._airborneFlightColor = (Colour)Engine.instance._airborneFlightColor.deepCopy(_airborneFlightColor, ctx);
        // The ints are copied as plain values, together with their null flags, so an undefined
        // size in the source stays undefined in the copy.
        copy._airborneFlightSize = _airborneFlightSize;
        copy._airborneFlightSizeNull = _airborneFlightSizeNull;
        copy._airborneTrailColor = (Colour)Engine.instance._airborneTrailColor.deepCopy(_airborneTrailColor, ctx);
        copy._airborneTrailSize = _airborneTrailSize;
        copy._airborneTrailSizeNull = _airborneTrailSizeNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject aObj, DeltaContext ctx)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed by the ordered pair of this object and the other, so comparing A with B
        // and B with A are tracked separately.
        IdentityPair<ModelObject> idPair = new IdentityPair<ModelObject>(this,  aObj);
        // A pair already compared in this context returns the stored delta, which keeps cyclic or
        // shared structures from being diffed twice.
        if(ctx.wasVisited(idPair)) {
            delta = (ClassTypeDelta)ctx.getVisitedDetails(idPair);
        }
        else {
            // Marked before diffing, so a nested comparison of the same pair takes the cached
            // branch instead of recursing.
            ctx.setVisited(idPair);
            
            // Comparing against null yields a null delta with left FALSE for this side and right
            // TRUE for the missing side, with no attribute deltas.
            if(aObj == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nDelta = new BooleanTypeDelta();
                nDelta.setLeft(Boolean.FALSE);
                nDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nDelta);
            }
            else if(!typeId().equals(aObj.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta tiDelta = new StringTypeDelta();
                tiDelta.setLeft(typeId());
                tiDelta.setRight(aObj.typeId());
                delta.setTypeIdDelta(tiDelta);
            }
            else {
                // The cast relies on the type IDs having matched in the check above.
                List<AttributeDelta> attDeltas = deltaAttributes((NmScreenMapStyle)aObj, ctx);
                
                // A null list means no attribute differed, so delta stays null and the method
                // returns null for equal objects.
                if(attDeltas != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                
                    // The list is copied into an array of exactly its size, which is the form
                    // ClassTypeDelta stores.
                    AttributeDelta[] attDa = new AttributeDelta[attDeltas.size()];
                    attDeltas.toArray(attDa);
                    delta.setAttributeDeltas(attDa);
                }
            }
            
            // Only non-null deltas are recorded, so for a pair with no differences the details are
            // never set after the visit mark.
            if(delta != null) {
                ctx.setVisitedDetails(idPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(NmScreenMapStyle that, DeltaContext ctx)
    {
        List<AttributeDelta> attDeltas = null;
        // A per-class policy, looked up by TYPE_ID, decides which attributes are compared and with
        // which algorithm; without one, every attribute is compared the default way.
        ClassDeltaPolicy cdPolicy = (ClassDeltaPolicy)ctx.getPolicy(TYPE_ID);
        
        // Default path: all nine attributes are diffed in declaration order with each engine's own
        // algorithm.
        if(cdPolicy == null) {
            attDeltas = AttributeEngine.add(attDeltas, Engine.instance._backgroundColor.delta(_backgroundColor,that._backgroundColor,ctx));
            attDeltas = AttributeEngine.add(attDeltas, Engine.instance._nmAreaCountryLineColor.delta(_nmAreaCountryLineColor,that._nmAreaCountryLineColor,ctx));
            attDeltas = AttributeEngine.add(attDeltas, Engine.instance._nmAreaCountryFillColor.delta(_nmAreaCountryFillColor,that._nmAreaCountryFillColor,ctx));
            attDeltas = AttributeEngine.add(attDeltas, Engine.instance._nonNmAreaCountryLineColor.delta(_nonNmAreaCountryLineColor,that._nonNmAreaCountryLineColor,ctx));
            attDeltas = AttributeEngine.add(attDeltas, Engine.instance._nonNmAreaCountryFillColor.delta(_nonNmAreaCountryFillColor,that._nonNmAreaCountryFillColor,ctx));
            attDeltas = AttributeEngine.add(attDeltas, Engine.instance._airborneFlightColor.delta(_airborneFlightColor,that._airborneFlightColor,ctx));
            
            // An undefined size is passed as null instead of its stored int; for example, a
            // flagged size holding 5 against a defined size of 5 still gives a delta, null versus
            // 5.
            attDeltas = AttributeEngine.add(attDeltas, 
                    Engine.instance._airborneFlightSize.delta(_airborneFlightSizeNull?null:_airborneFlightSize,
                    that._airborneFlightSizeNull?null:that._airborneFlightSize,ctx));
            
            attDeltas = AttributeEngine.add(attDeltas, Engine.instance._airborneTrailColor.delta(_airborneTrailColor,that._airborneTrailColor,ctx));
            
            attDeltas = AttributeEngine.add(attDeltas, 
                    Engine.instance._airborneTrailSize.delta(_airborneTrailSizeNull?null:_airborneTrailSize,
                    that._airborneTrailSizeNull?null:that._airborneTrailSize,ctx));
        }
        else {
            // Policy path: an attribute is diffed only if the policy lists it, using the algorithm
            // the policy gives for that attribute; unlisted attributes never appear in the result.
            if(cdPolicy.containsAttribute(Attributes.backgroundColor)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.backgroundColor);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._backgroundColor.delta(_backgroundColor, that._backgroundColor, deltaAlgo, ctx));
            }
            if(cdPolicy.containsAttribute(Attributes.nmAreaCountryLineColor)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.nmAreaCountryLineColor);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._nmAreaCountryLineColor.delta(_nmAreaCountryLineColor, that._nmAreaCountryLineColor, deltaAlgo, ctx));
            }
            if(cdPolicy.containsAttribute(Attributes.nmAreaCountryFillColor)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.nmAreaCountryFillColor);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._nmAreaCountryFillColor.delta(_nmAreaCountryFillColor, that._nmAreaCountryFillColor, deltaAlgo, ctx));
            }
            if(cdPolicy.containsAttribute(Attributes.nonNmAreaCountryLineColor)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.nonNmAreaCountryLineColor);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._nonNmAreaCountryLineColor.delta(_nonNmAreaCountryLineColor, that._nonNmAreaCountryLineColor, deltaAlgo, ctx));
            }
            if(cdPolicy.containsAttribute(Attributes.nonNmAreaCountryFillColor)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.nonNmAreaCountryFillColor);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._nonNmAreaCountryFillColor.delta(_nonNmAreaCountryFillColor, that._nonNmAreaCountryFillColor, deltaAlgo, ctx));
            }
            if(cdPolicy.containsAttribute(Attributes.airborneFlightColor)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.airborneFlightColor);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._airborneFlightColor.delta(_airborneFlightColor, that._airborneFlightColor, deltaAlgo, ctx));
            }
            // The policy path applies the same null mapping to the int sizes as the default path.
            if(cdPolicy.containsAttribute(Attributes.airborneFlightSize)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.airborneFlightSize);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._airborneFlightSize.delta(_airborneFlightSizeNull?null:_airborneFlightSize,
                        that._airborneFlightSizeNull?null:that._airborneFlightSize, deltaAlgo, ctx));
            }
            if(cdPolicy.containsAttribute(Attributes.airborneTrailColor)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.airborneTrailColor);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._airborneTrailColor.delta(_airborneTrailColor, that._airborneTrailColor, deltaAlgo, ctx));
            }
            if(cdPolicy.containsAttribute(Attributes.airborneTrailSize)) {
                TypeDeltaAlgorithm deltaAlgo = cdPolicy.getTypeDeltaAlgorithm(Attributes.airborneTrailSize);
                attDeltas = AttributeEngine.add(attDeltas, Engine.instance._airborneTrailSize.delta(_airborneTrailSizeNull?null:_airborneTrailSize,
                        that._airborneTrailSizeNull?null:that._airborneTrailSize, deltaAlgo, ctx));
            }
        }
        // Null when no compared attribute produced a delta, which delta treats as no change at
        // all.
        return attDeltas;
    }

    /**
     * One constant per attribute, in the order used by every loop-like sequence above; the
     * AttributeEngines are keyed by these constants and delta policies name attributes through
     * them.
     */
    public static enum Attributes implements Versioned
    {
        backgroundColor,
        nmAreaCountryLineColor,
        nmAreaCountryFillColor,
        nonNmAreaCountryLineColor,
        nonNmAreaCountryFillColor,
        airborneFlightColor,
        airborneFlightSize,
        airborneTrailColor,
        airborneTrailSize
        ;

        /* (non-Javadoc)
         * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
         */
        @Override
            public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is reported as supported by every NM version.
            return true;
        }
    }

    /**
     * Colour fields have no undefined flag; null is their unset state, and the attribute engines
     * handle null in equality, copy, validation and delta.
     */
    private Colour _backgroundColor;
    private Colour _nmAreaCountryLineColor;
    private Colour _nmAreaCountryFillColor;
    private Colour _nonNmAreaCountryLineColor;
    private Colour _nonNmAreaCountryFillColor;
    private Colour _airborneFlightColor;
    /**
     * Holds the last int set; its meaning depends on the flag below, so read it only when that
     * flag is false.
     */
    private int _airborneFlightSize;
    /**
     * Starts true, so a new instance has no flight size until the setter is called, and the getter
     * throws until then.
     */
    private boolean _airborneFlightSizeNull = true;
    private Colour _airborneTrailColor;
    /**
     * Same paired layout as the flight size: the int is meaningful only while the flag below is
     * false.
     */
    private int _airborneTrailSize;
    /**
     * Starts true, so the trail size is undefined on a new instance.
     */
    private boolean _airborneTrailSizeNull = true;

    /**
     * Method to determine whether a Version is supported
     * by the NmScreenMapStyle type definition.
     *
     * @param version the version to validate against
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // Accepts every version, which is why validateClass never reports an unsupported version
        // for this type.
        return true;
    }

    /**
     * Fixed serial version for Java serialization of instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Engine class for the NmScreenMapStyle.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Shared instance of the engine.
         */
        public static final Engine instance = new Engine(NmScreenMapStyle.class, false, false);

        /**
         * Creates an engine for the given model class.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The class is passed on through a raw Class cast; the two flags are given to
            // ClassEngine unchanged.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * This should be used to set up attributes (and classType) engines.
         */
        @Override
        protected void initialise()
        {
            // The superclass set-up runs first, before the nine attribute engines are assigned.
            super.initialise();

            // One set is shared by all nine attribute engines rather than created per attribute;
            // it is left empty here.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // Each block builds a Colour attribute as a class type based on Colour's engine,
                // with empty per-context type and presence maps, so only the default engine is
                // supplied.
                TypeEngine defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _backgroundColor = new AttributeEngine(Attributes.backgroundColor,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _nmAreaCountryLineColor = new AttributeEngine(Attributes.nmAreaCountryLineColor,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _nmAreaCountryFillColor = new AttributeEngine(Attributes.nmAreaCountryFillColor,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _nonNmAreaCountryLineColor = new AttributeEngine(Attributes.nonNmAreaCountryLineColor,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _nonNmAreaCountryFillColor = new AttributeEngine(Attributes.nonNmAreaCountryFillColor,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _airborneFlightColor = new AttributeEngine(Attributes.airborneFlightColor,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // The two size attributes use an IntTypeEngine, which is why their values and null
                // flags go through separate int-aware calls in the model methods.
                TypeEngine defaultEngine = new IntTypeEngine(null,null,false,false);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _airborneFlightSize = new AttributeEngine(Attributes.airborneFlightSize,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Colour.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _airborneTrailColor = new AttributeEngine(Attributes.airborneTrailColor,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            {
                // Built the same way as the flight size, so both int attributes share one
                // configuration.
                TypeEngine defaultEngine = new IntTypeEngine(null,null,false,false);
                Map<ValidationContext,TypeEngine> contextualTypeEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _airborneTrailSize = new AttributeEngine(Attributes.airborneTrailSize,
                        false,
                        defaultEngine,
                        contextualTypeEngines,
                        contextualOptionality,
                        affectingContexts);
            }
        }

        /**
         * Creates a new, empty instance with both sizes undefined and all colours null.
         */
        @Override
        public NmScreenMapStyle create()
        {
            return new NmScreenMapStyle();
        }

        /**
         * One public engine per attribute, assigned in initialise; the model methods read them
         * through Engine.instance for equality, copy, validation and delta.
         */
        public AttributeEngine<Attributes> _backgroundColor;
        public AttributeEngine<Attributes> _nmAreaCountryLineColor;
        public AttributeEngine<Attributes> _nmAreaCountryFillColor;
        public AttributeEngine<Attributes> _nonNmAreaCountryLineColor;
        public AttributeEngine<Attributes> _nonNmAreaCountryFillColor;
        public AttributeEngine<Attributes> _airborneFlightColor;
        public AttributeEngine<Attributes> _airborneFlightSize;
        public AttributeEngine<Attributes> _airborneTrailColor;
        public AttributeEngine<Attributes> _airborneTrailSize;
    }
}
