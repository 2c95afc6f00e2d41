/*
 * Holds one hotspot record of a traffic volume id, a duration and two date-time values, and
 * compares, copies, validates and diffs it through the shared singleton Engine, whose four
 * AttributeEngine fields each handle one attribute. Numeric fields pair a primitive with a null
 * flag, and every operation passes both or maps a raised flag to a null value, so undefined and
 * zero stay distinct. Validation and delta record each visited object or pair in the supplied
 * context and reuse the stored result on a repeat visit. The no-argument overloads fill in an IEM
 * context and the class's current version before delegating to the full forms.
 */
package selveria.cfmu.mcdm.iem;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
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

public class MCDMHotspotInfo implements ModelClass {

    /**
     * Names the four attributes; these constants key the attribute engines built in
     * Engine.initialise and are what a ClassDeltaPolicy is asked about in deltaAttributes, and
     * every constant reports support for any version.
     */
    public enum Attributes implements Versioned {
        tvId, duration, wef, unt;
        
        public boolean isSupportedBy(NMVersion version) {
           return true;
        }
    };
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId(); delta compares it with the other object's id and deltaAttributes uses
     * it to look up a per-class delta policy.
     */
    public static final String TYPE_ID = "mcdm_MCDMHotspotInfo";
    
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The invoker class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * No null flag here: a null reference is how an undefined tvId is represented.
     */
    private String _tvId;
    private int _duration;
    /**
     * Each flag starts true, so a fresh instance has duration, wef and unt undefined and their
     * getters throw until a setter runs.
     */
    private boolean _durationNull = true;
    private long _wef;
    private boolean _wefNull = true;
    private long _unt;
    private boolean _untNull = true;

    // Setters, Getters

    /**
     * The TVId of the hotspot.
     */
    public void setTvId(String _tvId) {
        this._tvId = _tvId;
    }

    /**
     * The TVId of the hotspot.
     */
    public String getTvId() {
        return _tvId;
    }

    /**
     * The maximum duration of the hotspot.
     */
    public void setDuration(int _duration) {
        this._duration = _duration;
        // Clearing the flag is what makes the value visible to getDuration, deepEquals, validation
        // and delta.
        _durationNull = false;
    }

    /**
     * The maximum duration of the hotspot. If the duration is
     * undefined (isDurationNull), an exception is thrown.
     */
    public int getDuration() {
        if (_durationNull) {
            throw new UndefinedPrimitiveFieldException("duration");
        } else {
            return _duration;
        }
    }

    /**
     * The maximum duration of the hotspot.
     */
    public void setDurationNull() {
        // Only the flag changes; the old number stays in _duration, is hidden by getDuration
        // throwing, and is overwritten by the next setDuration.
        this._durationNull = true;
    }

    /**
     * The maximum duration of the hotspot.
     */
    public boolean isDurationNull() {
        return _durationNull;
    }

    /**
     * The effective start time of the hotspot.
     */
    public void setWef(long _wef) {
        this._wef = _wef;
        // Same pairing as duration: the value is stored and marked defined in one call.
        _wefNull = false;
    }

    /**
     * The effective start time of the hotspot.  If the wef time is
     * undefined (isWefNull), an exception is thrown.
     */
    public long getWef() {
        if (_wefNull) {
            throw new UndefinedPrimitiveFieldException("wef");
        } else {
            return _wef;
        }
    }

    /**
     * The effective start time of the hotspot.
     */
    public void setWefNull() {
        // The previous wef number stays stored behind the raised flag.
        this._wefNull = true;
    }

    /**
     * The effective start time of the hotspot.
     */
    public boolean isWefNull() {
        return _wefNull;
    }

    /**
     * The until time of the hotspot.
     */
    public void setUnt(long _unt) {
        this._unt = _unt;
        // Stores the value and marks unt defined.
        _untNull = false;
    }

    /**
     * The until time of the hotspot. If the unt time is
     * undefined (isUntNull), an exception is thrown.
     */
    public long getUnt() {
        if (_untNull) {
            throw new UndefinedPrimitiveFieldException("unt");
        } else {
            return _unt;
        }
    }

    /**
     * The until time of the hotspot.
     */
    public void setUntNull() {
        // The previous unt number stays stored behind the raised flag.
        this._untNull = true;
    }

    /**
     * The until time of the hotspot.
     */
    public boolean isUntNull() {
        return _untNull;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so objects that equals treats as equal always share a hash
        // code whatever their field values.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            // Equality is structural via deepEquals in an IEM context; a ComplexModelObject of
            // another class reaches deepEquals and gets false there, and any other object gets
            // false here.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    /**
     * Version used by the validate overloads that take no version argument.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    @Override
    public final ClassTypeValidationError validate(String role){
        // Delegates through the role overload, which builds a default IEM ValidateContext.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version){
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context){
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject o){
        // Starts a fresh IEM DeltaContext, so the visited cache only covers this one comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    
    @Override
    public MCDMHotspotInfo copy() {
        // A fresh CopyContext per copy; the result is a new instance, not this one.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-cuts the comparison; otherwise only another MCDMHotspotInfo can compare
        // equal.
        boolean equals = (this == o);
        if (!equals && o instanceof MCDMHotspotInfo) {
            MCDMHotspotInfo that = (MCDMHotspotInfo) o;
            // Each numeric attribute engine gets both the value and its null flag, and the &&
            // chain stops at the first attribute that differs.
            equals = 
                    (Engine.instance._tvId.deepEquals(_tvId, that._tvId, context)) &&
                    (Engine.instance._duration.deepEquals(_duration, _durationNull, that._duration, that._durationNull, context)) &&
                    (Engine.instance._wef.deepEquals(_wef, _wefNull, that._wef, that._wefNull, context)) &&
                    (Engine.instance._unt.deepEquals(_unt, _untNull, that._unt, that._untNull, context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored result instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a re-entrant visit during
            // validation reads the stored details rather than validating again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy here always returns true, so this class itself never builds the
        // unsupported-version error unless a subclass overrides isSupportedBy.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class passes no element-level or extra validation errors, only the attribute errors
        // and the version error.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Errors are accumulated starting from null, each attribute engine contributing through
        // AttributeEngine.add.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(_tvId, context, version));
        // The null flag goes along with the value, so the engine can tell an undefined duration
        // from a set value of 0.
        errors = AttributeEngine.add(errors, Engine.instance._duration.validate(_duration, _durationNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._wef.validate(_wef, _wefNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._unt.validate(_unt, _untNull, context, version));
        return errors;
    }

    @Override
    public MCDMHotspotInfo deepCopy(CopyContext context) {
        MCDMHotspotInfo copy = new MCDMHotspotInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MCDMHotspotInfo copy, CopyContext context) {
        // Only tvId goes through its engine; the primitives and their flags are copied directly,
        // so the copy keeps the same defined or undefined state, including any number hidden
        // behind a raised flag.
        copy._tvId = (String) Engine.instance._tvId.deepCopy(_tvId, context);
        copy._duration = _duration;
        copy._durationNull = _durationNull;
        copy._wef = _wef;
        copy._wefNull = _wefNull;
        copy._unt = _unt;
        copy._untNull = _untNull;
    }

    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    /**
     * @param o
     * @return delta to o
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o is the cache key, so comparing the same two objects again returns
        // the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side yields only a null delta, with left FALSE and right TRUE, meaning
            // this side exists and the other is missing.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast follows the type id check; a null list means no attribute differed.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMHotspotInfo) o, context);
                if (attributeDeltaList != null) {
                    // Example: two records differing only in unt give a delta carrying TYPE_ID and
                    // one attribute delta.
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MCDMHotspotInfo that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type all four attributes are compared with default algorithms;
        // with one, only the attributes the policy contains are compared, each with the algorithm
        // it names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(_tvId, that._tvId, context));
            // A raised flag becomes null, so for instance an undefined duration against a set 5 is
            // diffed as null against 5, never as 0 against 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta((_durationNull ? null : _duration), (that._durationNull ? null : that._duration), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta((_wefNull ? null : _wef), (that._wefNull ? null : that._wef), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._unt.delta((_untNull ? null : _unt), (that._untNull ? null : that._unt), context));
        } else {
            if (classPolicy.containsAttribute(Attributes.tvId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(_tvId, that._tvId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.duration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta((_durationNull ? null : _duration), (that._durationNull ? null : that._duration), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.wef)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
                deltas = AttributeEngine.add(deltas, Engine.instance._wef.delta((_wefNull ? null : _wef), (that._wefNull ? null : that._wef), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.unt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.unt);
                deltas = AttributeEngine.add(deltas, Engine.instance._unt.delta((_untNull ? null : _unt), (that._untNull ? null : that._unt), algorithm, context));
            }
        }
        return deltas;
    }
    
    public boolean isSupportedBy(NMVersion version) {
        // Every version is accepted, so validateClass adds no version error for this class.
        return true;
    }
    
    public static class Engine extends ClassEngine {
        /**
         * Shared singleton whose attribute engines every instance method reads; it is built with
         * isAbstract and isFinal both false.
         */
        public final static Engine instance = new Engine(MCDMHotspotInfo.class, false, false);
        public AttributeEngine<Attributes> _tvId;
        public AttributeEngine<Attributes> _duration;
        public AttributeEngine<Attributes> _wef;
        public AttributeEngine<Attributes> _unt;
        
        /**
         * Creates the engine for a class
         * @param type the type
         * @param isAbstract abstract class?
         * @param isFinal a final class?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise(){
            super.initialise();
            // One affectingContexts set is shared by all four attribute engines, while each
            // attribute gets its own fresh contextual engine and optionality maps, all left empty
            // here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // tvId is handled by a plain IEM string engine.
            _tvId = new AttributeEngine<Attributes>(Attributes.tvId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // duration is handled by an int engine built with the bounds arguments 0 and 10000.
            defaultEngine = new IntTypeEngine(0, 10000, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _duration = new AttributeEngine<Attributes>(Attributes.duration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            // wef and unt each wrap the shared DateTimeEngine instance, so both are validated,
            // compared and diffed as date-time values.
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _wef = new AttributeEngine<Attributes>(Attributes.wef, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _unt = new AttributeEngine<Attributes>(Attributes.unt, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        @Override
        public MCDMHotspotInfo create() {
            // Lets the engine create a blank instance whose numeric fields all start undefined.
            return new MCDMHotspotInfo();
        }
    }
}
