/*
 * Represents a slot tolerance violation as a model object holding a plus-or-minus sign and an
 * integer elapsed time, with a separate flag recording whether the elapsed time is set. Equality,
 * validation, copying and delta computation each pass the two fields through per-attribute
 * engines. Those engines live on the singleton Engine, which builds them in initialise. Validation
 * and delta record their result in the supplied context, keyed on this object or on an identity
 * pair, so a repeated visit reuses the first result. The overloads without a context build one for
 * the IEM exchange model type, and validation without a version uses 24.0.0.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/***
 * CUA Model Class.
 * CUA model element : Class "SlotToleranceViolation".
 */
public class SlotToleranceViolation implements ModelClass {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId and also used as the key when deltaAttributes looks up a class delta
     * policy.
     */
    public static final String TYPE_ID = "_atfcm_SlotToleranceViolation";
    

    /***
    * Accessor to the type of the object.
    * @return The type of the object.
    */
    public String typeId() {
        return TYPE_ID;
    }

    /***
    * Implement selveria.cfmu.common.em.ModelClass::deltaId
    *
    * Returns this object as the delta id.
    */
    public Object deltaId() {
        // Returning the instance itself makes the delta id the object's identity rather than any
        // of its field values.
        return this;
    }

    /***
    * Accessor to the type of the object, depending to the type of Engine that 
    * invokes the method.
    * @param invokerClass The class implementing ClassEngine and invoking
    * the method.  
    * @return The type of the object.
    */
    public String typeId(Class<?> invokerClass) {
        // The invoking engine class is ignored, so every caller receives TYPE_ID.
        return typeId();
    }

    /***
    * Setter on sign
    */
    public void setSign(PlusOrMinus _sign) {
        this._sign = _sign;
    }

    /***
    * Getter on sign
    */
    public PlusOrMinus getSign() {
        return _sign;
    }

    /***
    * Setter on elapsedTime
    */
    public void setElapsedTime(int _elapsedTime) {
        // Setting a value also clears the null flag, so a later getElapsedTime returns it instead
        // of throwing.
        this._elapsedTime = _elapsedTime;
        this._elapsedTimeNull = false;
    }

    /***
    * Getter on elapsedTime
    */
    public int getElapsedTime() {
        // An int field cannot hold null, so the flag decides presence: a fresh instance, or one
        // after setElapsedTimeNull, throws here even though the field still holds a number.
        if (_elapsedTimeNull) {
            throw new UndefinedPrimitiveFieldException("elapsedTime");
        }
        return _elapsedTime;
    }

    /***
    * Setter to null on elapsedTime
    */
    public void setElapsedTimeNull() {
        // Only the flag changes; the old int stays in the field and deepCopyAttributes still
        // copies it, but delta computation boxes it to null.
        this._elapsedTimeNull = true;
    }

    /***
    * To check the element is null or not 
    * @return true if the element is null otherwise false
    */
    public boolean isElapsedTimeNull() {
        return _elapsedTimeNull;
    }

    /*******************************************************************
    * Attributes
    *******************************************************************/
	 
    private PlusOrMinus _sign;
    
    /**
     * Meaningful only while _elapsedTimeNull is false.
     */
    private int _elapsedTime;
    
    /**
     * Starts true, so elapsedTime counts as unset until setElapsedTime is called.
     */
    private boolean _elapsedTimeNull = true;

    /***
    * Default SlotToleranceViolation constructor.
    */
    public SlotToleranceViolation() {
    }

	
	
    /*******************************************************************
    * Object identity
    *******************************************************************/

    public int hashCode() {
        // Every instance hashes to 0, so any two instances that equals reports as equal share a
        // hash code.
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments can compare equal, through deepEquals under the IEM
     * exchange model type; anything else, null included, yields false.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, 
                              new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version 24.0.0, used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = 
            NMVersion.getNMVersion(new int[] {24, 0, 0});
            
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // A fresh context with the default validation context and the given role, so no visited
        // state carries over from earlier calls.
        return validate(new ValidateContext(
                ExchangeModelType.IEM, 
                ValidationContext.DEFAULT,
                role), version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o) {
    	return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public SlotToleranceViolation copy() {
    	return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same instance is equal at once; otherwise the argument must be a SlotToleranceViolation,
        // and any other class leaves equals false.
        boolean equals = (this == o);
        if (!equals) {
            if (o instanceof SlotToleranceViolation) {
                SlotToleranceViolation that = (SlotToleranceViolation) o;
                // Both fields must match. Each side's elapsed-time int goes in with its null flag,
                // because the int alone does not say whether the value is set.
                equals = Engine.instance._sign.deepEquals(this._sign, that._sign, context) 
                      && Engine.instance._elapsedTime.deepEquals(this._elapsedTime, this._elapsedTimeNull,
                                                                 that._elapsedTime, that._elapsedTimeNull, context);
            }
        }
        return equals;
    }

    /*******************************************************************
    * Validation
    *******************************************************************/

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a reentrant visit during
        // validation takes this branch and returns the stored details instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            // Stored even when error is null, so later visits within the same context also see no
            // error.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this branch creates no
        // error here.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));}
        // Attribute errors are gathered first; the element-level and keyed error collections are
        // passed to ClassTypeEngine.add as null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The sign result is added first, then elapsedTime, each folded into the list through
        // AttributeEngine.add starting from a null list.
        errors = AttributeEngine.add(errors, Engine.instance._sign.validate(_sign, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._elapsedTime.validate(_elapsedTime, 
                                                                                   _elapsedTimeNull, context, version));
        return errors;
    }

    /*******************************************************************
    * Copy operation 
    *******************************************************************/

    public SlotToleranceViolation deepCopy(CopyContext context) {
        // The copy starts from the default constructor, with its flag true, until
        // deepCopyAttributes overwrites both fields.
        SlotToleranceViolation copy = new SlotToleranceViolation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SlotToleranceViolation copy, CopyContext context) {
        // Sign goes through its engine with the shared copy context. The elapsed time and its flag
        // are primitives copied directly, so a copy of an unset value stays unset.
        copy._sign = (PlusOrMinus) Engine.instance._sign.deepCopy(this._sign, context);
        copy._elapsedTime = this._elapsedTime;
        copy._elapsedTimeNull = this._elapsedTimeNull;
    }

    /*******************************************************************
    * Delta operation 
    *******************************************************************/

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The memo key is the pair of this and o, so comparing this object against a different
        // other object computes afresh.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marking the pair before any attribute work means a nested delta over the same pair
            // returns the memo entry instead of recursing.
            context.setVisited(identityPair);
            // A null other gives a delta whose nullDelta records this side as not null (left
            // false) and the other as null (right true).
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } 
            else {
                // Attributes are compared, and o is cast, only when the type ids match; otherwise
                // only the type id change is recorded.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    ((ClassTypeDelta)delta).setTypeIdDelta(typeIdDelta);
                }
                else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((SlotToleranceViolation) o, context);
                    
                    // When deltaAttributes returns null, no ClassTypeDelta is built and the method
                    // returns null.
                    if(attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = 
                            new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }                   
            }
            // Only non-null deltas are stored as details; a pair that produced none is still
            // marked visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SlotToleranceViolation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID, both attributes are compared with the engines' default
        // algorithm. With one, only the attributes the policy lists are compared, each with its
        // own algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._sign.delta(this._sign, that._sign, context));
            // An unset elapsed time is boxed to null: for example, one side unset and the other
            // set to 5 compares null with 5.
            deltas = AttributeEngine.add(deltas, Engine.instance._elapsedTime.delta(this._elapsedTimeNull ? null : Integer.valueOf(this._elapsedTime), 
                                                                                    that._elapsedTimeNull ? null : Integer.valueOf(that._elapsedTime), context));
        } 
        else {
            // An attribute missing from the policy adds nothing to the list.
            if (classPolicy.containsAttribute(Attributes.sign)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sign);
                deltas = AttributeEngine.add(deltas, Engine.instance._sign.delta(this._sign, that._sign, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.elapsedTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.elapsedTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._elapsedTime.delta(this._elapsedTimeNull ? null : Integer.valueOf(this._elapsedTime), 
                                                                                        that._elapsedTimeNull ? null : Integer.valueOf(that._elapsedTime), algorithm, context));
            }
        }
        return deltas;
    }
    
	/*******************************************************************
    * Static definitions for attribute support for different supported
    * versions of NM
    *******************************************************************/
    
    public static enum Attributes implements Versioned {
        /**
         * These constants identify the attributes both to the attribute engines and to class delta
         * policies.
         */
        sign, 
        elapsedTime;
        /**
         * Every attribute reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            boolean isSupported = true;
            return isSupported;
        }
    }

    /**
     * Returns true for any version, so validateClass never flags this class as unsupported.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean isSupported = true;
        return isSupported;
    }
    
    /*******************************************************************
    * Engine associated to SlotToleranceViolation
    *******************************************************************/

    public static class Engine extends ClassEngine {
        /**
         * Shared by every instance method that reaches an attribute engine, and created with
         * isAbstract and isFinal both false.
         */
        public static final SlotToleranceViolation.Engine instance = 
        		new SlotToleranceViolation.Engine(SlotToleranceViolation.class, false, false);
        
	    /* Attributes */
        public AttributeEngine<Attributes> _sign;
        public AttributeEngine<Attributes> _elapsedTime;
	  
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * Builds one AttributeEngine per attribute after the superclass initialisation. Both
         * attributes share the same affectingContexts set, which is left empty here.
         */
        protected void initialise() {
        	super.initialise();
        	HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


            /* Attribute sign */
            TypeEngine defaultEngine = new EnumTypeEngine(PlusOrMinus.Engine.instance);
            // Empty maps: no context-specific engine or presence rule is registered for sign.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Sign values are handled by the enum engine wrapping the PlusOrMinus engine.
            _sign = new AttributeEngine(Attributes.sign, false, 
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            /* Attribute elapsedTime */
            TypeEngine defaultEngine1 = new TypedefTypeEngine(selveria.cfmu.cua.domain.atfcm.TimeElapsedEngine.instance);
            // Empty maps: no context-specific engine or presence rule is registered for
            // elapsedTime.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Elapsed time values are handled by a typedef engine wrapping TimeElapsedEngine.
            _elapsedTime = new AttributeEngine(Attributes.elapsedTime, false, 
                defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
            
            }

        public SlotToleranceViolation create() {
            // Factory for a fresh instance with sign unset and elapsed time flagged as null.
            return new SlotToleranceViolation();
        }
    }
}
