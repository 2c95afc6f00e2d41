/*
 * Models a flight's surveillance equipment as one nested SsrModeS object plus ten EquipmentStatus
 * values, and connects it to the model engine for equality, deep copy, validation and delta
 * computation. Each of those operations walks the eleven attributes in the same fixed order and
 * hands every field to its matching AttributeEngine, held by the singleton Engine.instance.
 * Engine.initialise wires a class type engine to modeS and an enum type engine to each of the
 * other ten. Validation and delta record what they have visited in the context they receive, so an
 * object or pair reached twice in one pass is handled once and its stored result is reused.
 * Overloads that take fewer arguments fill in an IEM exchange model type, the default validation
 * context and version 24.0.0.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.ValidateContext;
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

/**
 * Mutable holder with a no-argument constructor: every attribute starts null and is set one at a
 * time through its setter. No setter checks or copies its argument, so problems show up only when
 * validate is called.
 */
public class SurveillanceEquipment
    implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by both typeId methods. delta compares it with the other object's typeId before
     * casting, and deltaAttributes uses it as the key when it looks up the class delta policy.
     */
    public static final String TYPE_ID = "_flight_shared_SurveillanceEquipment";

    /**
     * The only attribute that holds a nested model object. Equality, copy, validation and delta
     * for it go through a class type engine over SsrModeS.Engine.instance, so they recurse into
     * that object; the ten fields below are single enum values.
     */
    private SsrModeS _modeS;
    /**
     * Each EquipmentStatus field is handled by its own enum type engine over
     * EquipmentStatus.Engine.instance. A null value is passed to those engines as it stands.
     */
    private EquipmentStatus _ssrModeA;
    private EquipmentStatus _ssrModeAAndC;
    private EquipmentStatus _adsB1900MHzOut;
    private EquipmentStatus _adsB1900MHzInOut;
    private EquipmentStatus _adsBUatOut;
    private EquipmentStatus _adsBUatInOut;
    private EquipmentStatus _adsBVdlMode4Out;
    private EquipmentStatus _adsBVdlMode4InOut;
    private EquipmentStatus _adsCFans1a;
    private EquipmentStatus _adsCAtn;
    

    /**
     * Leaves all eleven attributes null. Engine.create and deepCopy both start from this empty
     * state.
     */
    public SurveillanceEquipment()
    {
         
    }

    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * Returns the object itself as its delta identity rather than a key computed from its fields.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * The invoking class is ignored, so the result is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    /**
     * sets modeS
     * @param _modeS the modeS to set
     */
    public void setModeS(SsrModeS _modeS)
    {
        // Stores the reference as given. Passing null clears the attribute, and nothing is checked
        // until validate runs; the other setters below behave the same way.
        this._modeS = _modeS;
    }

    /**
     * gets modeS
     * @return the modeS
     */
    public SsrModeS getModeS()
    {
        return _modeS;
    }

    /**
     * sets ssrModeA
     * @param _ssrModeA the ssrModeA to set
     */
    public void setSsrModeA(EquipmentStatus _ssrModeA)
    {
        this._ssrModeA = _ssrModeA;
    }

    /**
     * gets ssrModeA
     * @return the ssrModeA
     */
    public EquipmentStatus getSsrModeA()
    {
        return _ssrModeA;
    }

    /**
     * sets ssrModeAAndC
     * @param _ssrModeAAndC the ssrModeAAndC to set
     */
    public void setSsrModeAAndC(EquipmentStatus _ssrModeAAndC)
    {
        this._ssrModeAAndC = _ssrModeAAndC;
    }

    /**
     * gets ssrModeAAndC
     * @return the ssrModeAAndC
     */
    public EquipmentStatus getSsrModeAAndC()
    {
        return _ssrModeAAndC;
    }

    /**
     * sets adsB1900MHzOut
     * @param _adsB1900MHzOut the adsB1900MHzOut to set
     */
    public void setAdsB1900MHzOut(EquipmentStatus _adsB1900MHzOut)
    {
        this._adsB1900MHzOut = _adsB1900MHzOut;
    }

    /**
     * gets adsB1900MHzOut
     * @return the adsB1900MHzOut
     */
    public EquipmentStatus getAdsB1900MHzOut()
    {
        return _adsB1900MHzOut;
    }

    /**
     * sets adsB1900MHzInOut
     * @param _adsB1900MHzInOut the adsB1900MHzInOut to set
     */
    public void setAdsB1900MHzInOut(EquipmentStatus _adsB1900MHzInOut)
    {
        this._adsB1900MHzInOut = _adsB1900MHzInOut;
    }

    /**
     * gets adsB1900MHzInOut
     * @return the adsB1900MHzInOut
     */
    public EquipmentStatus getAdsB1900MHzInOut()
    {
        return _adsB1900MHzInOut;
    }

    /**
     * sets adsBUatOut
     * @param _adsBUatOut the adsBUatOut to set
     */
    public void setAdsBUatOut(EquipmentStatus _adsBUatOut)
    {
        this._adsBUatOut = _adsBUatOut;
    }

    /**
     * gets adsBUatOut
     * @return the adsBUatOut
     */
    public EquipmentStatus getAdsBUatOut()
    {
        return _adsBUatOut;
    }

    /**
     * sets adsBUatInOut
     * @param _adsBUatInOut the adsBUatInOut to set
     */
    public void setAdsBUatInOut(EquipmentStatus _adsBUatInOut)
    {
        this._adsBUatInOut = _adsBUatInOut;
    }

    /**
     * gets adsBUatInOut
     * @return the adsBUatInOut
     */
    public EquipmentStatus getAdsBUatInOut()
    {
        return _adsBUatInOut;
    }

    /**
     * sets adsBVdlMode4Out
     * @param _adsBVdlMode4Out the adsBVdlMode4Out to set
     */
    public void setAdsBVdlMode4Out(EquipmentStatus _adsBVdlMode4Out)
    {
        this._adsBVdlMode4Out = _adsBVdlMode4Out;
    }

    /**
     * gets adsBVdlMode4Out
     * @return the adsBVdlMode4Out
     */
    public EquipmentStatus getAdsBVdlMode4Out()
    {
        return _adsBVdlMode4Out;
    }

    /**
     * sets adsBVdlMode4InOut
     * @param _adsBVdlMode4InOut the adsBVdlMode4InOut to set
     */
    public void setAdsBVdlMode4InOut(EquipmentStatus _adsBVdlMode4InOut)
    {
        this._adsBVdlMode4InOut = _adsBVdlMode4InOut;
    }

    /**
     * gets adsBVdlMode4InOut
     * @return the adsBVdlMode4InOut
     */
    public EquipmentStatus getAdsBVdlMode4InOut()
    {
        return _adsBVdlMode4InOut;
    }

    /**
     * sets adsCFans1a
     * @param _adsCFans1a the adsCFans1a to set
     */
    public void setAdsCFans1a(EquipmentStatus _adsCFans1a)
    {
        this._adsCFans1a = _adsCFans1a;
    }

    /**
     * gets adsCFans1a
     * @return the adsCFans1a
     */
    public EquipmentStatus getAdsCFans1a()
    {
        return _adsCFans1a;
    }

    /**
     * sets adsCAtn
     * @param _adsCAtn the adsCAtn to set
     */
    public void setAdsCAtn(EquipmentStatus _adsCAtn)
    {
        this._adsCAtn = _adsCAtn;
    }

    /**
     * gets adsCAtn
     * @return the adsCAtn
     */
    public EquipmentStatus getAdsCAtn()
    {
        return _adsCAtn;
    }

    /**
     * Every instance hashes to 0. That stays consistent with the content-based equals below, even
     * while the fields change after the object has been put into a hash set or map.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Delegates to deepEquals with a fresh IEM equals context. Any argument that is not a
     * ComplexModelObject, null included, yields false.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } 
        return false;
    }


    /**
     * Version used by the validate overloads that take no NMVersion argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /**
     * Builds a ValidateContext from the role and then validates against CURRENT_VERSION through
     * the two-argument overload.
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // The new context pairs the IEM model type with ValidationContext.DEFAULT, and it starts
        // with no visited objects, so every reachable object is validated afresh.
        return validate(new ValidateContext(ExchangeModelType.IEM, 
                                            ValidationContext.DEFAULT,
                                            role), 
                        version);
    }
    
    /**
     * Keeps the caller's context, including what it has already visited, and supplies only the
     * version.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Uses a fresh IEM DeltaContext, so no visited pairs carry over from earlier calls. As with
     * the two-argument form, the result can be null when no attribute differs.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Deep copy through a fresh IEM CopyContext. The return type is narrowed to
     * SurveillanceEquipment so callers need no cast.
     */
    @Override
    public SurveillanceEquipment copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal without touching the attributes. A null o fails both
        // this test and the instanceof test below, so the result is false.
        boolean equals = (this == o);
        // An object of another class is never equal, even if it is a ComplexModelObject with
        // matching values.
        if (!equals && (o instanceof SurveillanceEquipment)) {
            SurveillanceEquipment that = (SurveillanceEquipment) o;
            // Compares attribute by attribute in declaration order and stops at the first
            // difference because of the && chain. For example, if ssrModeA differs, the nine
            // attributes after it are never compared and modeS was the only one compared before
            // it.
            equals  = Engine.instance._modeS.deepEquals(this._modeS, that._modeS, context) &&
                      Engine.instance._ssrModeA.deepEquals(this._ssrModeA, that._ssrModeA, context) &&
                      Engine.instance._ssrModeAAndC.deepEquals(this._ssrModeAAndC, that._ssrModeAAndC, context) &&
                      Engine.instance._adsB1900MHzOut.deepEquals(this._adsB1900MHzOut, that._adsB1900MHzOut, context) &&
                      Engine.instance._adsB1900MHzInOut.deepEquals(this._adsB1900MHzInOut, that._adsB1900MHzInOut, context) &&
                      Engine.instance._adsBUatOut.deepEquals(this._adsBUatOut, that._adsBUatOut, context) &&
                      Engine.instance._adsBUatInOut.deepEquals(this._adsBUatInOut, that._adsBUatInOut, context) &&
                      Engine.instance._adsBVdlMode4Out.deepEquals(this._adsBVdlMode4Out, that._adsBVdlMode4Out, context) &&
                      Engine.instance._adsBVdlMode4InOut.deepEquals(this._adsBVdlMode4InOut, that._adsBVdlMode4InOut, context) &&
                      Engine.instance._adsCFans1a.deepEquals(this._adsCFans1a, that._adsCFans1a, context) &&
                      Engine.instance._adsCAtn.deepEquals(this._adsCAtn, that._adsCAtn, context);
        }
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, 
                                             NMVersion version)
    {
    	ClassTypeValidationError error = null;
    	// An object already seen in this context returns its cached result instead of being
    	// validated again. This keeps shared or cyclic references from being reported twice or
    	// looping forever.
    	if (context.wasVisited(this)) {
    		error = (ClassTypeValidationError)context.getVisitedDetails(this);
    	} else {
    		// Marked visited before validateClass runs, so if attribute validation leads back to
    		// this object, that nested call takes the cached branch above instead of recursing.
    		context.setVisited(this);
    		error = validateClass(context, version);
    		// The result is stored even when it is null, so later visits in the same context
    		// return it without doing the work again.
    		context.setVisitedDetails(this, error);
    	}
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    { 
    	ClassTypeValidationError error = null;
        // isSupportedBy here returns true for every version, so with this class this branch never
        // runs and error stays null until ClassTypeEngine.add.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute errors are gathered whether or not the version check failed, so a single call
        // can report both kinds together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element-level errors and no keyed validation errors, so both
        // are passed to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Combines the type id, the version error and the attribute errors into the one result
        // that validate caches for this object.
        return ClassTypeEngine.add(typeId(), error, 
                                   attributeValidationErrorList, 
                                   emElementErrorsStr,
                                   validationErrorsStr); 

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
    	// Starts from null and lets AttributeEngine.add take each attribute's result in turn, so
    	// the list is created only as needed. Each attribute engine applies its own checks for the
    	// given context and version.
    	List<AttributeValidationError> errors = null;

    	// modeS validation goes through the class type engine, so the nested SsrModeS is validated
    	// in the same context and shares its visited bookkeeping.
    	errors = AttributeEngine.add(errors, Engine.instance._modeS.validate(_modeS, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ssrModeA.validate(_ssrModeA, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ssrModeAAndC.validate(_ssrModeAAndC, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adsB1900MHzOut.validate(_adsB1900MHzOut, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adsB1900MHzInOut.validate(_adsB1900MHzInOut, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adsBUatOut.validate(_adsBUatOut, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adsBUatInOut.validate(_adsBUatInOut, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adsBVdlMode4Out.validate(_adsBVdlMode4Out, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adsBVdlMode4InOut.validate(_adsBVdlMode4InOut, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adsCFans1a.validate(_adsCFans1a, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adsCAtn.validate(_adsCAtn, context, version));
        return errors;
    }
    
    @Override
    public SurveillanceEquipment deepCopy(CopyContext context)
    {
        // The copy starts empty and is filled in a separate step. Because deepCopyAttributes is
        // protected, a subclass can call it on an instance of its own type.
        SurveillanceEquipment copy = new SurveillanceEquipment();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(SurveillanceEquipment copy,
    								  CopyContext context)
    {
        // The attribute engines return Object, hence the casts. The same CopyContext is passed to
        // every engine, so nested copies made during one deepCopy all use one context.
        copy._modeS = (SsrModeS) (Engine.instance._modeS.deepCopy(_modeS, context));
        copy._ssrModeA = (EquipmentStatus) (Engine.instance._ssrModeA.deepCopy(_ssrModeA, context));
        copy._ssrModeAAndC = (EquipmentStatus) (Engine.instance._ssrModeAAndC.deepCopy(_ssrModeAAndC, context));
        copy._adsB1900MHzOut = (EquipmentStatus) (Engine.instance._adsB1900MHzOut.deepCopy(_adsB1900MHzOut, context));
        copy._adsB1900MHzInOut = (EquipmentStatus) (Engine.instance._adsB1900MHzInOut.deepCopy(_adsB1900MHzInOut, context));
        copy._adsBUatOut = (EquipmentStatus) (Engine.instance._adsBUatOut.deepCopy(_adsBUatOut, context));
        copy._adsBUatInOut = (EquipmentStatus) (Engine.instance._adsBUatInOut.deepCopy(_adsBUatInOut, context));
        copy._adsBVdlMode4Out = (EquipmentStatus) (Engine.instance._adsBVdlMode4Out.deepCopy(_adsBVdlMode4Out, context));
        copy._adsBVdlMode4InOut = (EquipmentStatus) (Engine.instance._adsBVdlMode4InOut.deepCopy(_adsBVdlMode4InOut, context));
        copy._adsCFans1a = (EquipmentStatus) (Engine.instance._adsCFans1a.deepCopy(_adsCFans1a, context));
        copy._adsCAtn = (EquipmentStatus) (Engine.instance._adsCAtn.deepCopy(_adsCAtn, context));
    }
    
    @Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
    	ClassTypeDelta delta = null;
    	
    	// Visited state is keyed on the pair (this, o), so comparing this object with two
    	// different objects creates two separate entries.
    	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    	
    	// A pair already seen in this context returns its stored delta instead of being compared
    	// again, which also ends cycles through nested objects.
    	if (context.wasVisited(identityPair)) {
    		delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    	} else {
    		context.setVisited(identityPair);
    		// When the other side is null, the delta carries only a null delta: left FALSE for
    		// this non-null object and right TRUE for the null argument. No attributes are
    		// compared.
    		if (o == null) {
    	        delta = new ClassTypeDelta();
    	        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
    	        delta.setNullDelta(nullDelta);
    		} else if (!typeId().equals(o.typeId()))
    		{
    	        // When the type ids differ, only the two ids are recorded, this object's on the
    	        // left and the other's on the right. The objects are not cast and no attributes
    	        // are compared.
    	        delta = new ClassTypeDelta();
    		    StringTypeDelta typeIdDelta = new StringTypeDelta();
    	        typeIdDelta.setLeft(typeId());
    	        typeIdDelta.setRight(o.typeId());
    	        delta.setTypeIdDelta(typeIdDelta);
    	    } else {
    	        // This cast is reached only after the type ids have matched above.
    	        List<AttributeDelta> attributeDeltaList = deltaAttributes(((SurveillanceEquipment)o), context);
    	        // A null list means no attribute produced a difference. delta then stays null, and
    	        // the method returns null for objects with equal contents.
    	        if (attributeDeltaList != null) {
    	        	delta = new ClassTypeDelta();
    	        	delta.setTypeId(typeId());
    	        	// The list is copied into an array of exactly its size because the setter
    	        	// takes an array; the order stays the attribute order used in deltaAttributes.
    	        	AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
    	        	attributeDeltaList.toArray(attributeDeltas);
    	        	delta.setAttributeDeltas(attributeDeltas);
    	        }
    	    } 
    		// Only a non-null delta is stored. A pair with no difference stays marked visited with
    		// nothing stored against it.
    		if (delta != null) {
    			context.setVisitedDetails(identityPair, delta);
    		}
    	}
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SurveillanceEquipment that,
												   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
    	
        // Looks up the policy for this class by TYPE_ID. No policy means every attribute is
        // compared.
        ClassDeltaPolicy classPolicy = context.getPolicy(SurveillanceEquipment.TYPE_ID);
        
        if (classPolicy == null) {
	        // Without a policy, all eleven attributes are diffed with each engine's default
	        // algorithm and every result is passed to AttributeEngine.add in declaration order.
	        deltas = AttributeEngine.add(deltas, Engine.instance._modeS.delta(this._modeS, that._modeS, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._ssrModeA.delta(this._ssrModeA, that._ssrModeA, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._ssrModeAAndC.delta(this._ssrModeAAndC, that._ssrModeAAndC, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._adsB1900MHzOut.delta(this._adsB1900MHzOut, that._adsB1900MHzOut, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._adsB1900MHzInOut.delta(this._adsB1900MHzInOut, that._adsB1900MHzInOut, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._adsBUatOut.delta(this._adsBUatOut, that._adsBUatOut, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._adsBUatInOut.delta(this._adsBUatInOut, that._adsBUatInOut, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._adsBVdlMode4Out.delta(this._adsBVdlMode4Out, that._adsBVdlMode4Out, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._adsBVdlMode4InOut.delta(this._adsBVdlMode4InOut, that._adsBVdlMode4InOut, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._adsCFans1a.delta(this._adsCFans1a, that._adsCFans1a, context));   
	        deltas = AttributeEngine.add(deltas, Engine.instance._adsCAtn.delta(this._adsCAtn, that._adsCAtn, context));   
        } else {
        	// With a policy, only the attributes it names are diffed, each with the algorithm the
        	// policy assigns. For example, a policy naming only ssrModeA and adsCAtn yields at
        	// most two attribute deltas and ignores any change in modeS.
        	if (classPolicy.containsAttribute(Attributes.modeS)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modeS);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._modeS.delta(this._modeS, that._modeS, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.ssrModeA)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrModeA);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._ssrModeA.delta(this._ssrModeA, that._ssrModeA, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.ssrModeAAndC)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ssrModeAAndC);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._ssrModeAAndC.delta(this._ssrModeAAndC, that._ssrModeAAndC, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.adsB1900MHzOut)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adsB1900MHzOut);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._adsB1900MHzOut.delta(this._adsB1900MHzOut, that._adsB1900MHzOut, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.adsB1900MHzInOut)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adsB1900MHzInOut);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._adsB1900MHzInOut.delta(this._adsB1900MHzInOut, that._adsB1900MHzInOut, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.adsBUatOut)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adsBUatOut);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._adsBUatOut.delta(this._adsBUatOut, that._adsBUatOut, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.adsBUatInOut)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adsBUatInOut);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._adsBUatInOut.delta(this._adsBUatInOut, that._adsBUatInOut, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.adsBVdlMode4Out)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adsBVdlMode4Out);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._adsBVdlMode4Out.delta(this._adsBVdlMode4Out, that._adsBVdlMode4Out, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.adsBVdlMode4InOut)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adsBVdlMode4InOut);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._adsBVdlMode4InOut.delta(this._adsBVdlMode4InOut, that._adsBVdlMode4InOut, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.adsCFans1a)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adsCFans1a);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._adsCFans1a.delta(this._adsCFans1a, that._adsCFans1a, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.adsCAtn)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adsCAtn);
	        	deltas = AttributeEngine.add(deltas, Engine.instance._adsCAtn.delta(this._adsCAtn, that._adsCAtn, algorithm, context));
        	}
        }
        return deltas;
    }
    
/** Attributes */
    public enum Attributes
        implements Versioned
    {
    	/**
    	 * Eleven constants, one for each attribute field and in the same order. They tag each
    	 * AttributeEngine and are the keys for ClassDeltaPolicy lookups in deltaAttributes.
    	 */
    	modeS(),
        ssrModeA(),
        ssrModeAAndC(),
        adsB1900MHzOut(),
        adsB1900MHzInOut(),
        adsBUatOut(),
        adsBUatInOut(),
        adsBVdlMode4Out(),
        adsBVdlMode4InOut(),
        adsCFans1a(),
        adsCAtn();

        /**
         * Reports every attribute as supported by any version, including null.
         */
        @Override
        public boolean isSupportedBy(NMVersion version)
        { 
            return true;
        }
    }

    /**
     * Reports the class as supported by every version, which is why validateClass never records a
     * version error for it.
     */
    @Override
    public boolean isSupportedBy(NMVersion version)
    { 
        return true;
    }

    /**CLASS_ENGINE_START*/
    public static class Engine
        extends ClassEngine
    {
        /**
         * Singleton used by all the instance methods above, built as neither abstract nor final.
         * Its attribute engine fields are assigned in initialise and not in the constructor, so
         * they stay null until initialise has run.
         */
        public static final Engine instance = new Engine(SurveillanceEquipment.class,
										        		 false, 
										        		 false);

		/**
		 * One engine for each attribute. Each pairs an Attributes constant with the TypeEngine
		 * that compares, copies, validates and diffs that field.
		 */
		public AttributeEngine<Attributes> _modeS;
		public AttributeEngine<Attributes> _ssrModeA;
		public AttributeEngine<Attributes> _ssrModeAAndC;
		public AttributeEngine<Attributes> _adsB1900MHzOut;
		public AttributeEngine<Attributes> _adsB1900MHzInOut;
		public AttributeEngine<Attributes> _adsBUatOut;
		public AttributeEngine<Attributes> _adsBUatInOut;
		public AttributeEngine<Attributes> _adsBVdlMode4Out;
		public AttributeEngine<Attributes> _adsBVdlMode4InOut;
		public AttributeEngine<Attributes> _adsCFans1a;
		public AttributeEngine<Attributes> _adsCAtn;
		
        /**
         * The suppression covers the raw cast of type to Class that is passed to ClassEngine.
         */
        @SuppressWarnings("unchecked")
		protected Engine(Class<?> type,
    			 		 boolean isAbstract,
    			 		 boolean isFinal)
        {
            super((Class) type, 
            	  isAbstract, 
            	  isFinal);
        }
            
        protected void initialise()
        {
            super.initialise();

    		// One set shared by all eleven attribute engines and left empty here, so anything
    		// added to it through one engine is seen by all of them. Its ValidationContext is the
    		// engine package type, not the iem validation class imported at the top.
    		HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
			// modeS gets a class type engine over SsrModeS.Engine.instance, so its operations
			// recurse into the nested object.
			TypeEngine modeSDefaultEngine = new ClassTypeEngine(SsrModeS.Engine.instance);
            // Both contextual maps are passed empty, so no context-specific engine or presence is
            // set up here for modeS.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> modeSContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> modeSContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _modeS = new AttributeEngine<Attributes>(Attributes.modeS, 
            								   		 true,
                                            		 modeSDefaultEngine,
                                            		 modeSContextualEngines,
                                            		 modeSContextualOptionality,
                                            		 affectingContexts);

			// Each of the ten EquipmentStatus attributes gets its own EnumTypeEngine over the same
			// EquipmentStatus.Engine.instance and its own empty contextual maps. The blocks differ
			// only in the Attributes constant and the field they fill.
			TypeEngine ssrModeADefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ssrModeAContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ssrModeAContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _ssrModeA = new AttributeEngine<Attributes>(Attributes.ssrModeA, 
            								   		 true,
                                            		 ssrModeADefaultEngine,
                                            		 ssrModeAContextualEngines,
                                            		 ssrModeAContextualOptionality,
                                            		 affectingContexts);

			TypeEngine ssrModeAAndCDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ssrModeAAndCContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ssrModeAAndCContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _ssrModeAAndC = new AttributeEngine<Attributes>(Attributes.ssrModeAAndC, 
            								   		 true,
                                            		 ssrModeAAndCDefaultEngine,
                                            		 ssrModeAAndCContextualEngines,
                                            		 ssrModeAAndCContextualOptionality,
                                            		 affectingContexts);

			TypeEngine adsB1900MHzOutDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adsB1900MHzOutContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adsB1900MHzOutContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _adsB1900MHzOut = new AttributeEngine<Attributes>(Attributes.adsB1900MHzOut, 
            								   		 true,
                                            		 adsB1900MHzOutDefaultEngine,
                                            		 adsB1900MHzOutContextualEngines,
                                            		 adsB1900MHzOutContextualOptionality,
                                            		 affectingContexts);

			TypeEngine adsB1900MHzInOutDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adsB1900MHzInOutContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adsB1900MHzInOutContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _adsB1900MHzInOut = new AttributeEngine<Attributes>(Attributes.adsB1900MHzInOut, 
            								   		 true,
                                            		 adsB1900MHzInOutDefaultEngine,
                                            		 adsB1900MHzInOutContextualEngines,
                                            		 adsB1900MHzInOutContextualOptionality,
                                            		 affectingContexts);

			TypeEngine adsBUatOutDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adsBUatOutContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adsBUatOutContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _adsBUatOut = new AttributeEngine<Attributes>(Attributes.adsBUatOut, 
            								   		 true,
                                            		 adsBUatOutDefaultEngine,
                                            		 adsBUatOutContextualEngines,
                                            		 adsBUatOutContextualOptionality,
                                            		 affectingContexts);

			TypeEngine adsBUatInOutDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adsBUatInOutContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adsBUatInOutContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _adsBUatInOut = new AttributeEngine<Attributes>(Attributes.adsBUatInOut, 
            								   		 true,
                                            		 adsBUatInOutDefaultEngine,
                                            		 adsBUatInOutContextualEngines,
                                            		 adsBUatInOutContextualOptionality,
                                            		 affectingContexts);

			TypeEngine adsBVdlMode4OutDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adsBVdlMode4OutContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adsBVdlMode4OutContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _adsBVdlMode4Out = new AttributeEngine<Attributes>(Attributes.adsBVdlMode4Out, 
            								   		 true,
                                            		 adsBVdlMode4OutDefaultEngine,
                                            		 adsBVdlMode4OutContextualEngines,
                                            		 adsBVdlMode4OutContextualOptionality,
                                            		 affectingContexts);

			TypeEngine adsBVdlMode4InOutDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adsBVdlMode4InOutContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adsBVdlMode4InOutContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _adsBVdlMode4InOut = new AttributeEngine<Attributes>(Attributes.adsBVdlMode4InOut, 
            								   		 true,
                                            		 adsBVdlMode4InOutDefaultEngine,
                                            		 adsBVdlMode4InOutContextualEngines,
                                            		 adsBVdlMode4InOutContextualOptionality,
                                            		 affectingContexts);

			TypeEngine adsCFans1aDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adsCFans1aContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adsCFans1aContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _adsCFans1a = new AttributeEngine<Attributes>(Attributes.adsCFans1a, 
            								   		 true,
                                            		 adsCFans1aDefaultEngine,
                                            		 adsCFans1aContextualEngines,
                                            		 adsCFans1aContextualOptionality,
                                            		 affectingContexts);

			TypeEngine adsCAtnDefaultEngine = new EnumTypeEngine(EquipmentStatus.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> adsCAtnContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> adsCAtnContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
            _adsCAtn = new AttributeEngine<Attributes>(Attributes.adsCAtn, 
            								   		 true,
                                            		 adsCAtnDefaultEngine,
                                            		 adsCAtnContextualEngines,
                                            		 adsCAtnContextualOptionality,
                                            		 affectingContexts);

       }


        /**
         * Factory for an empty instance with all attributes null, the same state the public
         * constructor produces.
         */
        public SurveillanceEquipment create()
        {
            return new SurveillanceEquipment();
        }
    }
    /**CLASS_ENGINE_END*/

}
