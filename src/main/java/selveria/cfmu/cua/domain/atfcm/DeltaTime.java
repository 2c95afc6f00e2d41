/*
 * Holds a signed time offset made of an enum sign (PlusOrMinus) and an int value with a separate
 * null flag, and gives it deep equality, deep copy, validation and delta computation. Every one of
 * these operations gets its per-attribute logic from the nested Engine singleton, whose attribute
 * engines are created in initialise, so that must have run before equals, copy, validate or delta
 * are used. Validation and delta both cache results in the context they receive, keyed by this
 * object or by the compared pair. The int is meaningful only while the null flag is false, and
 * copy, equality and delta all carry the flag alongside it.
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

public class DeltaTime implements ModelClass
{

    private static final long serialVersionUID = 1L;

    
    /**
     * Compared in delta to decide whether two objects are the same class, and used as the key when
     * looking up a class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_DeltaTime";
     
    public String typeId() { return TYPE_ID; }
    
    /**
     * Returns the object itself, so the delta identity is this instance rather than any attribute
     * value.
     */
    public Object deltaId() 
    {
        return this;
    }
    
    /**
     * The invoker class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); };
    
    /**
   	* set the plusOrMinus attribute.
   	*
   	* @param plusOrMinus 
   	* the plusOrMinus to set
   	*/
    public void setPlusOrMinus(PlusOrMinus plusOrMinus) 
    {
    	_plusOrMinus = plusOrMinus;
    }
    
    /**
   	* get the plusOrMinus attribute.
   	*
   	* @return the plusOrMinus
   	*/
    public PlusOrMinus getPlusOrMinus() 
    {
    	return _plusOrMinus;
    }
    private PlusOrMinus _plusOrMinus;
    
    /**
   	* set the value attribute.
   	*
   	* @param value 
   	* the value to set
   	*/
    public void setValue(int value) 
    {
    	_value = value;
    	// Clears the null flag so getValue returns the stored number; storing 0 still counts as a
    	// defined value.
    	_valueNull = false;
    }
    
    /**
   	* get the value attribute.
   	*
   	* @return the value
   	*/
    public int getValue() 
    {
    	// A new instance starts with the flag true, so getValue throws until setValue is called,
    	// and it throws again after setValueNull even though the old int is still in _value.
    	if (_valueNull) {
    	    throw new UndefinedPrimitiveFieldException("value");
    	}
    	return _value;
    }
    
    /**
     * Attribute 'value' to NULL.
     * <p/>
     * Invoke this to set the 'value' attribute to 'NULL'.
     * @see #isValueNull()
     * @see #getValue()
     * @see #setValue(int)
     */
    public void setValueNull() {
    	// Only the flag changes; _value keeps its previous number, which deepCopy still carries
    	// over, while delta reads the flag and passes null instead.
    	_valueNull = true;
    }
    
    /**
     * Returns <code>true</code> if 'value' attribute is NULL; otherwise returns <code>false</code>.
     * <p/>
     * You can use methods involving this attribute except for those that return the value of the attribute.
     * @see #setValueNull()
     * @see #getValue()
     * @see #setValue(int)
     */
    public boolean isValueNull() {
    	return _valueNull;
    }
    
    private int _value;
    /**
     * Starts true so an unset value reads as NULL rather than as 0.
     */
    private boolean _valueNull = true;

    /**
     * Keys that a ClassDeltaPolicy uses to pick which attributes to compare and with which
     * algorithm; each constant reports support for any version.
     */
    public static enum Attributes implements Versioned
    {
        plusOrMinus,
        value;

        public boolean  isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Returns true for every version, so the unsupported-version branch in validateClass never
     * creates a class-level error for this type.
     */
    public boolean  isSupportedBy(NMVersion version)
    {
        return true;
    }
    
    /**
     * A constant 0 keeps hashCode consistent with the field-based equals, because any two equal
     * instances share it; as a result every instance has the same hash.
     */
    public int hashCode()
    {
        int hash = 0;
        return hash;
    }

    public final boolean equals(Object o)
    {
        // Null and anything that is not a ComplexModelObject are unequal; otherwise the comparison
        // goes to deepEquals with a fresh IEM context.
        return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /**
     * Version used by the validate overloads that are not given one.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) { return validate(role, CURRENT_VERSION); }

    /**
     * Builds a fresh IEM context from the default validation context and the given role, so no
     * visited state is shared with other calls.
     */
    public final ClassTypeValidationError validate(String role, NMVersion checkedVersion)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        checkedVersion);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a fresh IEM delta context, so no visited pairs carry over from earlier comparisons.
     */
    public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }

    /**
     * Copies through deepCopy with a fresh IEM copy context.
     */
    public DeltaTime copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }
    
    public boolean deepEquals(ComplexModelObject other, EqualsContext context)
    {
        // Identity short-circuits to true; otherwise the other object must be a DeltaTime and both
        // attributes must match, the sign being compared before the value.
        boolean equal = this==other;
        if (!equal && other instanceof DeltaTime) {
            DeltaTime that = (DeltaTime) other;
            equal = Engine.instance._plusOrMinus.deepEquals(_plusOrMinus, that._plusOrMinus, context) &&
             	Engine.instance._value.deepEquals(_value, _valueNull, that._value, that._valueNull, context);

        }
        return equal;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError verror = null;
        // A context that has already seen this object returns the stored result, which stops
        // endless recursion on cyclic graphs and avoids validating a shared object twice.
        if (context.wasVisited(this)) {
            verror = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a re-entrant visit during validation
            // takes the cached branch instead of recursing.
            context.setVisited(this);
            verror = validateClass(context, version);
            context.setVisitedDetails(this, verror);
        }
        return verror;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
    	ClassTypeValidationError verror = null;
    	
    	// version validation
        if (!isSupportedBy(version)) { 
        	verror = new ClassTypeValidationError();
        	verror.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute errors are collected whether or not the version check produced an error.
        List<AttributeValidationError> attributesValidationError = validateAttributes(context, version);
        
        String[] emElementErrors = null; // extension validation
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> emSuperClassesErrors = null; // extension validation
        
        // Merges the class-level error and the attribute errors under this type id; both extension
        // inputs are null here.
        return ClassTypeEngine.add(typeId(),
					        		verror,
									attributesValidationError,
									emElementErrors,
									emSuperClassesErrors);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts null, and the list returned by each AttributeEngine.add call replaces it, so the
        // sign's errors come before the value's.
        List<AttributeValidationError> aerrs = null;
                
        aerrs = AttributeEngine.add(aerrs,
                Engine.instance._plusOrMinus.validate(_plusOrMinus, context, version));
        aerrs = AttributeEngine.add(aerrs,
                Engine.instance._value.validate(_value, _valueNull, context, version));

        
        return aerrs;
    }

    public DeltaTime deepCopy(CopyContext context)
    {
        // Fills the new instance through deepCopyAttributes, which is protected so a subclass can
        // override it.
        DeltaTime that = new DeltaTime();
        deepCopyAttributes(that, context);
        return that;
    }
    
    protected void deepCopyAttributes(DeltaTime that, CopyContext context)
    {
        // The enum sign goes through its attribute engine's deepCopy; the int and its flag are
        // primitives copied directly, so a NULL value stays NULL in the copy.
        that._plusOrMinus = (PlusOrMinus) Engine.instance._plusOrMinus.deepCopy(_plusOrMinus, context);
        that._value = _value;
        that._valueNull = _valueNull;

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Pairs are tracked by identity, so comparing the same two objects again returns the
        // stored delta.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(pair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // Comparing against null yields a null delta recording FALSE for this side and TRUE
            // for the other, since this object exists and o does not.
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
                // The cast relies on the type ids having matched; a null attribute list means no
                // differences, so delta stays null.
                List<AttributeDelta> adeltas = deltaAttributes((DeltaTime) o, context);
                if (adeltas != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());                  
                    AttributeDelta[] array = new AttributeDelta[adeltas.size()];
                    adeltas.toArray(array);
                    delta.setAttributeDeltas(array);
                }
            }
            // Only a non-null delta is stored as details, though the pair was marked visited
            // either way.
            if (delta != null) {
                context.setVisitedDetails(pair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DeltaTime that, DeltaContext context)
    {
        List<AttributeDelta> adeltas = null; 
        // Without a policy for TYPE_ID both attributes are compared with the default algorithm;
        // with one, only the attributes the policy contains are compared, each with the algorithm
        // it names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            adeltas = AttributeEngine.add(adeltas,
                    Engine.instance._plusOrMinus.delta(_plusOrMinus, that._plusOrMinus, context));
            adeltas = AttributeEngine.add(adeltas,
                    Engine.instance._value.delta(_valueNull ? null : _value, that._valueNull ? null : that._value, context));

        } else {
            if (classPolicy.containsAttribute(Attributes.plusOrMinus)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.plusOrMinus);
                adeltas = AttributeEngine.add(adeltas,
                        Engine.instance._plusOrMinus.delta(_plusOrMinus, that._plusOrMinus,algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                adeltas = AttributeEngine.add(adeltas,
                        Engine.instance._value.delta(_valueNull ? null : _value, that._valueNull ? null : that._value,algorithm, context));
            }
        }
        return adeltas;
    }
    
    /**
     * Holds one AttributeEngine per attribute, and DeltaTime's instance methods reach them through
     * the static instance.
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Created once when the class loads, with the flags passed to ClassEngine as not abstract
         * and not final.
         */
        public static final Engine instance = new Engine(DeltaTime.class, false, false);

        /**
         * Both fields are assigned only in initialise and stay null until it runs.
         */
        public AttributeEngine<Attributes> _plusOrMinus;
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();

            // One set shared by both attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet();            
            
            // plusOrMinus
            {
                // The sign is handled as an enum by PlusOrMinus's own engine, and the per-context
                // engine and optionality maps are left empty.
                TypeEngine defaultEngine = new EnumTypeEngine(PlusOrMinus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engines = new HashMap();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = new HashMap();
                
                _plusOrMinus = new AttributeEngine<Attributes>(Attributes.plusOrMinus,
                                                                false,                                                                 
                                                                defaultEngine,
                                                                engines,
                                                                optionality,
                                                                affectingContexts);
                
            }
            
            // value
            {
                // The value is handled as the TimeElapsed typedef.
                TypeEngine defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> engines = new HashMap();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> optionality = new HashMap();
                
                _value = new AttributeEngine<Attributes>(Attributes.value,
                                                                false,                                                                 
                                                                defaultEngine,
                                                                engines,
                                                                optionality,
                                                                affectingContexts);
                
            }

        }

        /**
         * Returns an instance whose sign is null and whose value is NULL.
         */
        public DeltaTime create()
        {
            return new DeltaTime();
        }
    }

}
