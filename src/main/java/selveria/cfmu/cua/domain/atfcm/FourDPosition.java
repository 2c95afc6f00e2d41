/*
 * Represents a point in four dimensions: a GeoPointLatLong position, a DateAndHms time over it,
 * and an int level. Because a primitive cannot be null, the level's absence is tracked by a
 * separate flag. Equality, validation, copying and delta computation go per attribute through the
 * AttributeEngine fields of the Engine singleton, and the entry points without a context wrap
 * their context-taking versions with a new IEM context. The level travels with its flag for
 * equality and validation, is boxed to null when unset for deltas, and is copied as raw value plus
 * flag. Every model method depends on Engine.initialise having filled the engine fields.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FourDPosition implements ModelClass {

    private static final long serialVersionUID = 1L;
    
    /**
     * Compared against the other object's type id in delta and used as the key for the delta
     * policy lookup.
     */
    public final static String TYPE_ID = "_atfcm_FourDPosition";
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId() {
        // The instance itself, not a value built from its fields, is its delta identity.
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass) {
        // Ignores the invoking class.
        return TYPE_ID;
    }
    
    /**
     * May be null; null is handed unchanged to the position engine in every operation.
     */
    private GeoPointLatLong _position;
    
    public void setPosition(final GeoPointLatLong position) {
        _position = position;
    }
    
    public GeoPointLatLong getPosition() {
        return _position;
    }
    
    private DateAndHms _timeOver;
    
    public void setTimeOver(final DateAndHms timeOver) {
        _timeOver = timeOver;
    }
    
    public DateAndHms getTimeOver() {
        return _timeOver;
    }
    
    /**
     * Raw level value, meaningful only while _levelNull is false.
     */
    private int _level;
    /**
     * Starts true, so a new object has no level and getLevel throws until setLevel is called.
     */
    private boolean _levelNull = true;
    
    /**
     * Stores the value and marks the level present; a value of 0 still counts as present.
     */
    public void setLevel(final int level) {
        _level = level;
        _levelNull = false;
    }
    
    /**
     * Throws UndefinedPrimitiveFieldException rather than return a level that was never set or was
     * cleared.
     */
    public int getLevel() {
        if(_levelNull) throw new UndefinedPrimitiveFieldException("level");
        return _level;
    }
    
    /**
     * Only raises the flag and leaves the old number in _level, where getLevel hides it and deltas
     * turn it into null. For example, setLevel(350) followed by setLevelNull() leaves _level at
     * 350 while isLevelNull() is true.
     */
    public void setLevelNull() {
        _levelNull = true;
    }
    
    public boolean isLevelNull() {
        return _levelNull;
    }
    
    @Override
    public int hashCode() {
        // Constant 0 for every instance, so the hash does not change when setters alter fields
        // that equals compares.
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Arguments that are not ComplexModelObject, null included, are unequal without reaching
        // deepEquals.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }
    
    /**
     * Default version for the validate overloads called without one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion sdoVersion) {
        // Creates a new context on each call from the DEFAULT validation context and the role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), sdoVersion);
    }
    
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public FourDPosition copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * The same reference is equal. Otherwise the argument must be a FourDPosition, and position,
     * time over and level must match in that order, stopping at the first mismatch. The level
     * engine receives the value and null flag from each side, not the value alone.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if(!equals && o instanceof FourDPosition) {
            FourDPosition that = (FourDPosition) o;
            equals = Engine.instance._position.deepEquals(_position, that._position, context)
                  && Engine.instance._timeOver.deepEquals(_timeOver, that._timeOver, context)
                  && Engine.instance._level.deepEquals(_level, _levelNull, that._level, that._levelNull, context)
                    ;
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion sdoVersion) {
        ClassTypeValidationError error = null;
        // Caches per object. The object is marked visited before its attributes are checked, so a
        // cycle leading back here takes this branch instead of validating again.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, sdoVersion);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion sdoVersion) {
        ClassTypeValidationError error = null;
        
        // isSupportedBy returns true for any version, so this branch does not fire for this class.
        if(!isSupportedBy(sdoVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(sdoVersion.format(3));
        }
        
        // Attribute errors are gathered regardless of the class-level check and merged with it
        // below.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, sdoVersion);
        
        // This class has no element-level or keyed errors to report.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion sdoVersion) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._position.validate(_position, context, sdoVersion));
        errors = AttributeEngine.add(errors, Engine.instance._timeOver.validate(_timeOver, context, sdoVersion));
        // The level is validated from value and flag together, so the engine sees whether the
        // level is set and not just the number.
        errors = AttributeEngine.add(errors, Engine.instance._level.validate(_level, _levelNull, context, sdoVersion));
        return errors;
    }
    
    @Override
    public FourDPosition deepCopy(final CopyContext context) {
        // Builds an empty instance, then fills it through deepCopyAttributes with the same
        // CopyContext.
        FourDPosition copy = new FourDPosition();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(final FourDPosition copy, final CopyContext context) {
        copy._position = (GeoPointLatLong) Engine.instance._position.deepCopy(_position, context);
        copy._timeOver = (DateAndHms) Engine.instance._timeOver.deepCopy(_timeOver, context);
        // The primitive level bypasses its engine: value and flag are copied directly, so a
        // cleared level keeps its hidden number in the copy too.
        copy._level = _level;
        copy._levelNull = _levelNull;
    }
    
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // The pair of both objects keys the visit record, so repeating the same comparison within
        // one context returns what was recorded.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other object gives a null delta going from FALSE to TRUE. A different type id
            // gives a type-id delta, for example left _atfcm_FourDPosition and right
            // _atfcm_ForceFlightResult against a ForceFlightResult. Equal type ids lead to an
            // attribute comparison.
            if(o == null) {
                /* Class was removed */
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
                
            } else if(!typeId().equals(o.typeId())) {
                /* Class was changed */
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
                
            } else {
                // The cast is reached only after the type ids matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FourDPosition)o, context);
                if(attributeDeltaList != null) {
                    /* there should be an overriden(subclass) or changed(superclass) attributes */
                    delta = new ClassTypeDelta();
                    /* set old type id value */
                    delta.setTypeId(typeId());
                    // The list is moved into an array of exactly its size for the delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                } else {
                    /* a null delta indicates there are no changes */
                }                
            }
            
            // Unchanged pairs, which give a null delta, are not recorded.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(
          final FourDPosition that,
          final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        
        // With no policy for this type, every attribute is compared with the default algorithm.
        // With a policy, only the attributes it contains are compared, each with its own
        // algorithm, and the rest are left out even when they differ.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._position.delta(_position,  that._position, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(_timeOver,  that._timeOver, context));
            // The ternary boxes the level to an Integer, or to null when the flag is set, so
            // presence is compared as well as value. For example, a level of 350 against an unset
            // level reaches the engine as 350 and null.
            deltas = AttributeEngine.add(deltas, Engine.instance._level.delta(_levelNull ? null : _level, that._levelNull ? null : that._level, context));
        } else {
            TypeDeltaAlgorithm algorithm;
            if(classPolicy.containsAttribute(Attributes.position)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.position);
                deltas = AttributeEngine.add(deltas, Engine.instance._position.delta(_position, that._position, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.timeOver)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeOver);
                deltas = AttributeEngine.add(deltas, Engine.instance._timeOver.delta(_timeOver, that._timeOver, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.level)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.level);
                // Same boxing as the no-policy branch, but with the algorithm the policy gives for
                // level.
                deltas = AttributeEngine.add(deltas, Engine.instance._level.delta(_levelNull ? null : _level, that._levelNull ? null : that._level, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    /**
     * Keys for the delta policy and the attribute engines; all three report support for every
     * version.
     */
    public static enum Attributes implements Versioned {
        position, timeOver, level;
        
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    /**
     * Per-type engine singleton whose attribute engines the model methods reach through instance;
     * create returns a FourDPosition with every attribute unset.
     */
    public static class Engine extends ClassEngine {
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        @Override
        protected void initialise() {
            super.initialise();
            
            // Shared by all three attribute engines. The contextual maps below are new and empty
            // for each attribute, so no validation context overrides the defaults.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            
            // Attribute definition for position
            defaultEngine = new ClassTypeEngine(GeoPointLatLong.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Position and time over are class-typed attributes built with false as the second
            // argument.
            _position = new AttributeEngine<FourDPosition.Attributes> (
                  Attributes.position, 
                  false, 
                  defaultEngine, 
                  contextualEngines, 
                  contextualOptionality,
                  affectingContexts);
            
            // Attribute definition for timeOver
            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _timeOver = new AttributeEngine<FourDPosition.Attributes> (
                  Attributes.timeOver, 
                  false, 
                  defaultEngine, 
                  contextualEngines, 
                  contextualOptionality,
                  affectingContexts);
            
            // Attribute definition for level
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Level alone is built with true as the second argument and with a typedef engine over
            // FlightLevelEngine.instance instead of a class engine. It is also the only primitive
            // attribute.
            _level = new AttributeEngine<FourDPosition.Attributes> (
                  Attributes.level, 
                  true, 
                  defaultEngine, 
                  contextualEngines, 
                  contextualOptionality,
                  affectingContexts);
        }
        
        @Override
        public FourDPosition create() {
            return new FourDPosition();
        }
        /**
         * Created when Engine is initialised as a class, and reached as Engine.instance by every
         * FourDPosition method.
         */
        public static final Engine instance = new Engine(FourDPosition.class, false, false);
        /**
         * Set only inside initialise, so these are null before it runs.
         */
        public AttributeEngine<FourDPosition.Attributes> _position;
        public AttributeEngine<FourDPosition.Attributes> _timeOver;
        public AttributeEngine<FourDPosition.Attributes> _level;
    }
}
