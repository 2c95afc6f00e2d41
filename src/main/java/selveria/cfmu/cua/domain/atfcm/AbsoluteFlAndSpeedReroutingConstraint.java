/*
 * Models an absolute re-routing constraint holding two point ids, an integer flight level with a
 * separate null flag, and a Speed, on top of ReroutingConstraint. The nested Engine singleton
 * keeps one AttributeEngine per attribute, and deep equality, validation, delta and copying go
 * through these engines, except that the flight level is copied directly. In each of these the
 * superclass step for inherited attributes runs first. Validation results are cached per object
 * and delta results per identity pair inside their contexts, so shared or cyclic references are
 * processed once. Every step honours the flight level's null flag.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
* Absolute re-routing constraint: between the point given in fromPoint and the point given in untilPoint,
* the re-routing trajectory is constrained by the specified flight level (flightLevel) and speed (speed).
* technical id: _atfcm_AbsoluteFlAndSpeedReroutingConstraint
**/
public class AbsoluteFlAndSpeedReroutingConstraint extends ReroutingConstraint
{
    private final static long serialVersionUID = 1L;
    /**
     * Describes the class to the model framework through one attribute engine per attribute, built
     * in initialise.
     */
    public static class Engine extends ReroutingConstraint.Engine
    {
        /**
         * Shared engine for this concrete class: created with isAbstract and isFinal both false.
         */
        public final static Engine instance = new Engine(AbsoluteFlAndSpeedReroutingConstraint.class, false, false);
        public AttributeEngine<Attributes> _fromPoint;
        public AttributeEngine<Attributes> _untilPoint;
        public AttributeEngine<Attributes> _flightLevel;
        public AttributeEngine<Attributes> _speed;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal){
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise(){
            // Superclass attributes are set up first so the inherited engines exist before these
            // four are added.
            super.initialise();
            // fromPoint
            {
                final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                // Point ids use a typedef engine over PointIdEngine; the contextual engine and
                // optionality maps and the affecting contexts are left empty.
                final TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(PointIdEngine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _fromPoint = new AttributeEngine<Attributes>(Attributes.fromPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // untilPoint
            {
                final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                final TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(PointIdEngine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _untilPoint = new AttributeEngine<Attributes>(Attributes.untilPoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // flightLevel
            {
                final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                // Unlike the other three attributes, the flight level engine is built with false
                // as its second argument.
                final TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(FlightLevelEngine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _flightLevel = new AttributeEngine<Attributes>(Attributes.flightLevel, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // speed
            {
                final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                // Speed is a class-typed attribute, so its engine wraps the Speed engine and
                // delegates copy, compare and validation of the nested object.
                final TypeEngine defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(Speed.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _speed = new AttributeEngine<Attributes>(Attributes.speed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }
        
        @Override        
        public AbsoluteFlAndSpeedReroutingConstraint create(){
            return new AbsoluteFlAndSpeedReroutingConstraint();
        }
    }
    
    public final static String TYPE_ID = "_atfcm_AbsoluteFlAndSpeedReroutingConstraint";
    public String typeId()
    {
        return TYPE_ID;
    }
    public Object deltaId(){
        return this;
    }
    @Override
    public String typeId(Class<?> invokerClass){
        // Returns TYPE_ID when called for this class or its direct superclass, e.g. invokerClass
        // ReroutingConstraint.class yields this TYPE_ID; any other class is passed to the
        // superclass.
        return invokerClass != AbsoluteFlAndSpeedReroutingConstraint.class && invokerClass != AbsoluteFlAndSpeedReroutingConstraint.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }
    
    /**
    * The point where the constraint must be obeyed.
    **/
    private String _fromPoint;
    
    /**
    * Returns the point where the constraint must be obeyed.
    * @return the value stored in the attribute
    **/
    public String getFromPoint()
    {
        return _fromPoint;
    }
    
    /**
    * The point where the constraint need no longer be obeyed.
    **/
    private String _untilPoint;
    
    /**
    * Returns the point where the constraint need no longer be obeyed.
    * @return the value stored in the attribute
    **/
    public String getUntilPoint()
    {
        return _untilPoint;
    }
    
    /**
    * The flight level that the re-routing trajectory must be above or below (or at).
    **/
    private int _flightLevel;
    /**
     * Starts true, so a new object has no flight level until setFlightLevel is called.
     */
    private boolean _flightLevelNull = true;
    
    /**
    * Returns the flight level that the re-routing trajectory must be above or below (or at).
    * @return the value stored in the attribute
    **/
    public int getFlightLevel()
        throws UndefinedPrimitiveFieldException
    {
        // Reading an unset level throws instead of returning the default 0.
        if(_flightLevelNull){
            throw new UndefinedPrimitiveFieldException("flightLevel");
        }
        return _flightLevel;
    }
    
    /**
    * The speed to be used in the re-routing trajectory.
    **/
    private Speed _speed;
    
    /**
    * Returns the speed to be used in the re-routing trajectory.
    * @return the value stored in the attribute
    **/
    public Speed getSpeed()
    {
        return _speed;
    }
    
    /**
    * Sets the point where the constraint must be obeyed.
    * @param value the value to store in the attribute
    **/
    public void setFromPoint(String value)
    {
        _fromPoint = value;
    }
    
    /**
    * Sets the point where the constraint need no longer be obeyed.
    * @param value the value to store in the attribute
    **/
    public void setUntilPoint(String value)
    {
        _untilPoint = value;
    }
    
    /**
    * Sets the flight level that the re-routing trajectory must be above or below (or at).
    * @param value the value to store in the attribute
    **/
    public void setFlightLevel(int value)
    {
        _flightLevel = value;
        // Clearing the flag makes the stored int readable again.
        _flightLevelNull = false;
    }
    
    /**
    * Sets whether the flightLevel is null.
    **/
    public void setFlightLevelNull()
    {
        // Only the flag is raised; the previous int stays in _flightLevel but is no longer
        // readable. E.g. after setFlightLevel(350) then this call, getFlightLevel throws while the
        // field still holds 350.
        _flightLevelNull = true;
    }
    
    /**
    * Returns whether the flightLevel is null
    * @return whether the flightLevel is null
    **/
    public boolean isFlightLevelNull()
    {
        return _flightLevelNull;
    }
    
    /**
    * Sets the speed to be used in the re-routing trajectory.
    * @param value the value to store in the attribute
    **/
    public void setSpeed(Speed value)
    {
        _speed = value;
    }
    
    public int hashCode()
    {
        // Only the superclass hash is used; none of the four attributes contributes, so objects
        // that differ only in them share a hash.
        int code = super.hashCode();
        return code;
    }
    
    
    /**
     * Keys that name each attribute for the engines and for the per-attribute entries in a
     * ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned
    {
        /**
        * The point where the constraint must be obeyed.
        **/
        fromPoint,
        
        /**
        * The point where the constraint need no longer be obeyed.
        **/
        untilPoint,
        
        /**
        * The flight level that the re-routing trajectory must be above or below (or at).
        **/
        flightLevel,
        
        /**
        * The speed to be used in the re-routing trajectory.
        **/
        speed;
        
        /**
         * Each attribute is accepted by every version.
         */
        public boolean isSupportedBy(NMVersion version){
            return true;
        }
    }
    
    public AbsoluteFlAndSpeedReroutingConstraint copy(){
        // Starts a fresh IEM CopyContext, so the copy shares no context state with other copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once; otherwise the superclass must agree and o must be
        // this type before the cast.
        boolean equals = (this == o);
        if(!equals && super.deepEquals(o, context) && o instanceof AbsoluteFlAndSpeedReroutingConstraint)
        {
            final AbsoluteFlAndSpeedReroutingConstraint that = (AbsoluteFlAndSpeedReroutingConstraint)o;
            // Compared in order with short-circuit, so the first differing attribute ends the
            // check; the flight level passes both value and null flag on each side.
            equals = Engine.instance._fromPoint.deepEquals(this._fromPoint, that._fromPoint, context)
            && Engine.instance._untilPoint.deepEquals(this._untilPoint, that._untilPoint, context)
            && Engine.instance._flightLevel.deepEquals(this._flightLevel, this._flightLevelNull, that._flightLevel, that._flightLevelNull, context)
            && Engine.instance._speed.deepEquals(this._speed, that._speed, context);
        }
        return equals;
    }
    
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // Validation is cached per object, so an object reached again through shared or cyclic
        // references returns its first result instead of being validated again.
        if(context.wasVisited(this)){
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Inherited errors are merged with this class's attribute errors under this type id; no
        // element or named error map is added here.
        ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // add the errors
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null and AttributeEngine.add builds the list, in the order fromPoint,
        // untilPoint, flightLevel, speed.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._fromPoint.validate(_fromPoint, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._untilPoint.validate(_untilPoint, context, version));
        // Flight level validation gets the null flag so the engine can tell an unset level from a
        // stored value.
        errors = AttributeEngine.add(errors, Engine.instance._flightLevel.validate(_flightLevel, _flightLevelNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._speed.validate(_speed, context, version));
        return errors;
    }
    
    public AbsoluteFlAndSpeedReroutingConstraint deepCopy(CopyContext context){
        final AbsoluteFlAndSpeedReroutingConstraint copy = new AbsoluteFlAndSpeedReroutingConstraint();
        // The superclass fills inherited attributes first, then this class's four are copied
        // through the same context.
        deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(AbsoluteFlAndSpeedReroutingConstraint copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        copy._fromPoint = (String)Engine.instance._fromPoint.deepCopy(this._fromPoint, context);
        copy._untilPoint = (String)Engine.instance._untilPoint.deepCopy(this._untilPoint, context);
        // The primitive level and its flag are copied as they are, so an unset level stays unset
        // in the copy.
        copy._flightLevel = this._flightLevel;
        copy._flightLevelNull = this._flightLevelNull;
        // Speed is deep-copied through its engine, so the copy gets its own Speed rather than this
        // object's reference.
        copy._speed = (Speed)Engine.instance._speed.deepCopy(this._speed, context);
    }
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context){
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        // Returns the stored delta for a pair already compared in this context.
        if(context.wasVisited(identityPair)){
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Comparing with null records only the null flag change, FALSE to TRUE; no attribute
            // is compared.
            if(o == null){
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())){
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Same type: a ClassTypeDelta is built only when the attribute step returns a
                // list, carrying this type id and the list as an array.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AbsoluteFlAndSpeedReroutingConstraint)o, context);
                if(attributeDeltaList != null){
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details; an equal pair is still marked visited
            // above.
            if(delta != null){
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(AbsoluteFlAndSpeedReroutingConstraint that, DeltaContext context){
        // Inherited attribute deltas come first in the list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A delta policy registered under this TYPE_ID limits which attributes are compared and
        // with which algorithm.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // With no policy all four attributes are compared with their engines' default delta.
        if(classPolicy == null){
            deltas = AttributeEngine.add(deltas, Engine.instance._fromPoint.delta(this._fromPoint, that._fromPoint, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._untilPoint.delta(this._untilPoint, that._untilPoint, context));
            // The flag turns an unset level into null, e.g. unset here and 350 there compares null
            // with Integer 350.
            deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(this._flightLevelNull ? null : Integer.valueOf(this._flightLevel), that._flightLevelNull ? null : Integer.valueOf(that._flightLevel), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._speed.delta(this._speed, that._speed, context));
        } else {
            // With a policy, only attributes it lists are compared, each with the algorithm the
            // policy gives for it.
            if(classPolicy.containsAttribute(Attributes.fromPoint)){
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fromPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._fromPoint.delta(this._fromPoint, that._fromPoint, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.untilPoint)){
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.untilPoint);
                deltas = AttributeEngine.add(deltas, Engine.instance._untilPoint.delta(this._untilPoint, that._untilPoint, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.flightLevel)){
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flightLevel);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightLevel.delta(this._flightLevelNull ? null : Integer.valueOf(this._flightLevel), that._flightLevelNull ? null : Integer.valueOf(that._flightLevel), algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.speed)){
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.speed);
                deltas = AttributeEngine.add(deltas, Engine.instance._speed.delta(this._speed, that._speed, algorithm, context));
            }
        }
        return deltas;
    }
    
    
    @Override
    public boolean isSupportedBy(NMVersion version){
        // Supported by every version, matching each entry of Attributes.
        return true;
    }
    
    
    
}
