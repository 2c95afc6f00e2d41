/*
 * Holds one archived point-profile element with seven attributes, and handles equality,
 * validation, deep copying and difference computation for it through a table of per-attribute
 * engines. Each instance method passes its field values to the matching AttributeEngine held by
 * the shared Engine.instance singleton. The outer class only stores the data, while those engines
 * decide how each attribute is compared, checked, copied and diffed. The covered distance is an
 * int with a separate null flag, and every operation passes or maps that flag along with the
 * value. Validation and delta record visited objects in their context, so a shared or cyclic graph
 * is handled once per context. Engine.initialise is the only shown place the attribute engines are
 * assigned, and every operation dereferences them.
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
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.domain.DateAndHms;

@SuppressWarnings("all")
public class ArchivedPointProfileElementForAru
    implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Identifier returned by both typeId overloads. delta compares it with the other object's
     * typeId to choose between a type-id delta and an attribute diff, and deltaAttributes uses it
     * as the key for the class delta policy.
     */
    public static final String TYPE_ID = "_atfcm_ArchivedPointProfileElementForAru";
    
    private DateAndHms _timeOver;
    private int _coveredDistance;
    /**
     * Starts true, so a freshly built instance reports the covered distance as unset and
     * getCoveredDistance throws until setCoveredDistance runs. _coveredDistance starts at 0, but
     * that value is not returned while this flag is true.
     */
    private boolean _coveredDistanceNull = true;
    private ArchivedPointProfileRouteId _associatedRoute;
    private StatusYesNo _visible;
    private LocationFlightLevel _locationFlightLevel;
    private PpElementId _ppElement;
    private FlightModelComparison _flightModelComparison;
    
    /**
     * Leaves every reference attribute null and the covered distance flagged unset; callers fill
     * the fields through the setters.
     */
    public ArchivedPointProfileElementForAru()
    {
    }
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        // Returns the instance itself as its delta identity, rather than a key built from its
        // field values.
        return this;
    }
    
    public String typeId(Class<?> invokerClass)
    {
        // The invoker class is never read; every caller gets TYPE_ID.
        return TYPE_ID;
    }
    
    public void setTimeOver(DateAndHms _timeOver)
    {
        this._timeOver = _timeOver;
    }
    
    public DateAndHms getTimeOver()
    {
        return _timeOver;
    }
    
    public void setCoveredDistance(int _coveredDistance)
    {
        this._coveredDistance = _coveredDistance;
        // Clearing the flag is what makes the value readable; storing the int alone would leave
        // getCoveredDistance throwing.
        _coveredDistanceNull = false;
    }
    
    public int getCoveredDistance()
    {
        // An unset distance raises an exception instead of returning the stored int, so callers
        // must check isCoveredDistanceNull first when the value may be absent.
        if (_coveredDistanceNull) {
            throw new UndefinedPrimitiveFieldException("coveredDistance");
        }
        return _coveredDistance;
    }
    
    public void setCoveredDistanceNull()
    {
        // Only the flag changes and the old int stays in the field. getCoveredDistance and
        // deltaAttributes ignore that int while the flag is true.
        _coveredDistanceNull = true;
    }
    
    public boolean isCoveredDistanceNull()
    {
        return _coveredDistanceNull;
    }
    
    public void setAssociatedRoute(ArchivedPointProfileRouteId _associatedRoute)
    {
        this._associatedRoute = _associatedRoute;
    }
    
    public ArchivedPointProfileRouteId getAssociatedRoute()
    {
        return _associatedRoute;
    }
    
    public void setVisible(StatusYesNo _visible)
    {
        this._visible = _visible;
    }
    
    public StatusYesNo getVisible()
    {
        return _visible;
    }
    
    public void setLocationFlightLevel(LocationFlightLevel _locationFlightLevel)
    {
        this._locationFlightLevel = _locationFlightLevel;
    }
    
    public LocationFlightLevel getLocationFlightLevel()
    {
        return _locationFlightLevel;
    }
    
    public void setPpElement(PpElementId _ppElement)
    {
        this._ppElement = _ppElement;
    }
    
    public PpElementId getPpElement()
    {
        return _ppElement;
    }
    
    public void setFlightModelComparison(FlightModelComparison _flightModelComparison)
    {
        this._flightModelComparison = _flightModelComparison;
    }
    
    public FlightModelComparison getFlightModelComparison()
    {
        return _flightModelComparison;
    }
    
    
    @Override
    public int hashCode()
    {
        // Every instance hashes to zero, so the hash never contradicts equals, whatever the field
        // values are.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments reach the field comparison; anything else, including
        // null, is unequal.
        if (o instanceof ComplexModelObject) {
            // A fresh IEM EqualsContext is built on each call, so nothing recorded by an earlier
            // comparison carries over.
            return deepEquals((ComplexModelObject) o, new
				EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version built from the triple 24, 0, 0. The validate overloads that take no version validate
     * against it.
     */
    private final static selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(
        new int[] {24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        // Chains to the two-argument form, which wraps the role in a default IEM ValidateContext
        // and then reaches validate(context, version).
        return validate(role, CURRENT_VERSION);
    }
 
    public final ClassTypeValidationError validate(String role,
        selveria.cfmu.cua.NMVersion version) {
        // ValidationContext.DEFAULT here is the imported iem.validation type. It is not the
        // em.engine ValidationContext that Engine.initialise names in full.
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }  
    
    public ClassTypeValidationError validate(ValidateContext context) {
        // The context-only entry point fills in CURRENT_VERSION, just as the role-based overloads
        // do.
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject m) {
        // Each call starts from a new IEM DeltaContext, so no visited pairs from an earlier
        // comparison are seen.
        return delta(m, new DeltaContext(ExchangeModelType.IEM));
    }

    public ArchivedPointProfileElementForAru copy() {
        // A fresh IEM CopyContext is created per call and handed down to every attribute engine
        // for the nested copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject m,
        EqualsContext context) {
        // A reference to the same object short-circuits to true without touching any field.
        boolean equals = (this == m);
        // The instanceof test also admits subclasses. A null or differently typed argument leaves
        // equals false.
        if (!equals && m instanceof ArchivedPointProfileElementForAru) {
            ArchivedPointProfileElementForAru
                that
                    =
                (ArchivedPointProfileElementForAru) m;
            // Attributes are compared in declaration order, and && stops at the first mismatch.
            // For covered distance, both the value and the null flag of each side are passed, so
            // the engine sees whether each side is set and not only the int.
            equals = (Engine.instance._timeOver.
			                                           deepEquals(_timeOver,
			                                                      that.
				                                           _timeOver,
			                                                      context) && 
			           Engine.instance._coveredDistance.
			                                           deepEquals(_coveredDistance,
			                                                      _coveredDistanceNull,
			                                                      that.
				                                           _coveredDistance,
			                                                      that.
				                                           _coveredDistanceNull,
			                                                      context) && 
			           Engine.instance._associatedRoute.
			                                           deepEquals(_associatedRoute,
			                                                      that.
				                                           _associatedRoute,
			                                                      context) && 
			           Engine.instance._visible.
			                                           deepEquals(_visible,
			                                                      that.
				                                           _visible,
			                                                      context) && 
			           Engine.instance._locationFlightLevel.
			                                           deepEquals(_locationFlightLevel,
			                                                      that.
				                                           _locationFlightLevel,
			                                                      context) && 
			           Engine.instance._ppElement.
			                                           deepEquals(_ppElement,
			                                                      that.
				                                           _ppElement,
			                                                      context) && 
			           Engine.instance._flightModelComparison.
			                                           deepEquals(_flightModelComparison,
			                                                      that.
				                                           _flightModelComparison,
			                                                      context));
        }
        return equals;
    }

    /**
     * Every other validate overload ends here.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError
	validate(
	    ValidateContext context,
	    selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError
            error = null;
        // A revisit returns the stored result instead of validating again. This keeps shared
        // subobjects from being checked twice and stops recursion through cycles.
        if (context.wasVisited(this)) {
            error =
                (selveria.cfmu.common.iem.validation.ClassTypeValidationError)
                    context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so any path that leads back
            // to it during its own validation takes the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null, for later visits in the same context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * Folds the version check and the per-attribute checks into one class-level error through
     * ClassTypeEngine.add.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError
        validateClass(
        ValidateContext context,
        selveria.cfmu.cua.NMVersion version) {
        selveria.cfmu.common.iem.validation.ClassTypeValidationError
            error =
            null;
        // The isSupportedBy in this class returns true for every version, so this branch matters
        // only if a subclass overrides it. The error then carries the version formatted with the
        // argument 3.
        if (!isSupportedBy(version)) {
            error =
                new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute checks run even when the version is unsupported, so both kinds of error end up
        // in one result.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
            attributeValidationErrorList =
            validateAttributes(context, version);
        // This class has no element-level or keyed validation errors, so both are passed as null
        // to ClassTypeEngine.add along with the type id.
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>>
            validationErrorsStr =
            null;
        return (selveria.cfmu.common.iem.validation.ClassTypeValidationError)
                ClassTypeEngine.add(
                    
                         typeId(),
                         
                    error,
                    attributeValidationErrorList,
                    emElementErrorsStr,
                    validationErrorsStr);
    }
    
    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
        validateAttributes(
        ValidateContext context,
        selveria.cfmu.cua.NMVersion version) {
        // Starts null and is threaded through AttributeEngine.add, which receives the running list
        // and each attribute's result in turn, in declaration order.
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError>
            errors =
            null;
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._timeOver.
                    validate(_timeOver, context, version));
        // Covered distance passes the raw int together with its null flag. The other attributes
        // pass their reference, which may itself be null.
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._coveredDistance.
                    validate(
                        _coveredDistance,
                        _coveredDistanceNull,
                        context,
                        version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._associatedRoute.
                    validate(_associatedRoute, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._visible.
                    validate(_visible, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._locationFlightLevel.
                    validate(_locationFlightLevel, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._ppElement.
                    validate(_ppElement, context, version));
        errors =
            AttributeEngine.add(
                errors,
                Engine.instance._flightModelComparison.
                    validate(_flightModelComparison, context, version));
        return errors;
    }

    public ArchivedPointProfileElementForAru deepCopy(CopyContext context) {
        // Built with the public constructor, so the null flag starts true here and is then
        // overwritten by deepCopyAttributes.
        ArchivedPointProfileElementForAru o = new  ArchivedPointProfileElementForAru();
        deepCopyAttributes(o, context);
        return o;
    }

 	protected void deepCopyAttributes(
        ArchivedPointProfileElementForAru o, CopyContext context) {
        // Reference-typed attributes go through their engine's deepCopy with the shared context,
        // and the Object result is cast back to the field type.
        o._timeOver =
            (DateAndHms)
                Engine.instance._timeOver.deepCopy(
                    _timeOver, context);
        // The int and its flag are copied directly with no engine involved, so an unset distance
        // stays unset in the copy even if an old int sits in the field.
        o._coveredDistance = _coveredDistance;
        o._coveredDistanceNull = _coveredDistanceNull;
        o._associatedRoute =
            (ArchivedPointProfileRouteId)
                Engine.instance._associatedRoute.deepCopy(
                    _associatedRoute, context);
        o._visible =
            (StatusYesNo)
                Engine.instance._visible.deepCopy(
                    _visible, context);
        o._locationFlightLevel =
            (LocationFlightLevel)
                Engine.instance._locationFlightLevel.deepCopy(
                    _locationFlightLevel, context);
        o._ppElement =
            (PpElementId)
                Engine.instance._ppElement.deepCopy(
                    _ppElement, context);
        o._flightModelComparison =
            (FlightModelComparison)
                Engine.instance._flightModelComparison.deepCopy(
                    _flightModelComparison, context);
    }

    public ClassTypeDelta delta(ModelObject m, DeltaContext context) {
        ClassTypeDelta delta;
        // The pair of this object and m is the key, so each pairing compared within one context
        // gets its own record.
        IdentityPair<ModelObject> identityPair
            = new IdentityPair<ModelObject>(this, m);
        // A pair already seen returns whatever was recorded for it. This breaks cycles when
        // attribute deltas lead back to the same pair.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(
                identityPair);
        } else {
            context.setVisited(identityPair);
            
            delta = null;
            // Comparing against null yields a delta whose null part holds FALSE on the left for
            // this object and TRUE on the right for the null argument; no attributes are compared.
            if (m == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!TYPE_ID.equals(m.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(TYPE_ID);
                typeIdDelta.setRight(m.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
                    attributeDeltaList =
                    deltaAttributes((ArchivedPointProfileElementForAru) m, context);
                // When deltaAttributes returns null, delta stays null and the method returns null
                // for this pair.
                if (attributeDeltaList != null) {
                    delta =
                        new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    selveria.cfmu.common.iem.delta.AttributeDelta[]
                        attributeDeltas;
                    // The array is sized from the list, so toArray fills it in place and keeps the
                    // attribute order.
                    attributeDeltas =
                        new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.
                            size()];
                    attributeDeltaList.toArray(
                        attributeDeltas);
                    delta.setAttributeDeltas(
                        attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as details, but the pair was marked visited either
            // way.
            if (delta != null) {
                context.setVisitedDetails(
                    identityPair, delta);
            }
        }
        return delta;
    }
    
    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
        deltaAttributes(ArchivedPointProfileElementForAru m, DeltaContext context) {
        java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta>
            deltas =
            null;
        // The policy found under TYPE_ID decides the mode. Without one, every attribute is diffed
        // with its default algorithm; with one, only the listed attributes are diffed, each with
        // the algorithm the policy chooses.
        ClassDeltaPolicy classPolicy =
                context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // With no policy, all seven attributes are diffed through their engine's default
            // delta, in declaration order.
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance.
                        _timeOver.delta(
                            _timeOver,
                            m._timeOver,
                            context));
            // An unset distance is passed as null and a set one is autoboxed to Integer, so the
            // engine sees absence directly. Example: this side flagged unset with an old 42 in the
            // field, and the other side set to 42, gives delta(null, 42), not delta(42, 42).
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance.
                        _coveredDistance.delta(
                            _coveredDistanceNull ? null :
                                _coveredDistance,
                            m._coveredDistanceNull
                            ? null : m._coveredDistance, 
                            context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance.
                        _associatedRoute.delta(
                            _associatedRoute,
                            m._associatedRoute,
                            context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance.
                        _visible.delta(
                            _visible,
                            m._visible,
                            context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance.
                        _locationFlightLevel.delta(
                            _locationFlightLevel,
                            m._locationFlightLevel,
                            context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance.
                        _ppElement.delta(
                            _ppElement,
                            m._ppElement,
                            context));
            deltas =
                AttributeEngine.add(
                    deltas,
                    Engine.instance.
                        _flightModelComparison.delta(
                            _flightModelComparison,
                            m._flightModelComparison,
                            context));
        } else {
            // Under a policy, an attribute is diffed only if the policy names its Attributes
            // constant, using the algorithm given for it; attributes it does not name add nothing.
            if (classPolicy.containsAttribute(
                    Attributes.timeOver)) {
                TypeDeltaAlgorithm
                    deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        Attributes.timeOver);
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance.
                            _timeOver.delta(
                                _timeOver,
                                m._timeOver,
                                deltaAlgorithm,
                                context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.coveredDistance)) {
                TypeDeltaAlgorithm
                    deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        Attributes.coveredDistance);
                // Same null-to-absent mapping as the default path, but with the policy's
                // algorithm.
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance.
                            _coveredDistance.delta(
                                _coveredDistanceNull ? null :
                                    _coveredDistance,
                                m._coveredDistanceNull
                                ? null : m._coveredDistance,
                                deltaAlgorithm,
                                context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.associatedRoute)) {
                TypeDeltaAlgorithm
                    deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        Attributes.associatedRoute);
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance.
                            _associatedRoute.delta(
                                _associatedRoute,
                                m._associatedRoute,
                                deltaAlgorithm,
                                context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.visible)) {
                TypeDeltaAlgorithm
                    deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        Attributes.visible);
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance.
                            _visible.delta(
                                _visible,
                                m._visible,
                                deltaAlgorithm,
                                context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.locationFlightLevel)) {
                TypeDeltaAlgorithm
                    deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        Attributes.locationFlightLevel);
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance.
                            _locationFlightLevel.delta(
                                _locationFlightLevel,
                                m._locationFlightLevel,
                                deltaAlgorithm,
                                context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.ppElement)) {
                TypeDeltaAlgorithm
                    deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        Attributes.ppElement);
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance.
                            _ppElement.delta(
                                _ppElement,
                                m._ppElement,
                                deltaAlgorithm,
                                context));
            }
            if (classPolicy.containsAttribute(
                    Attributes.flightModelComparison)) {
                TypeDeltaAlgorithm
                    deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(
                        Attributes.flightModelComparison);
                deltas =
                    AttributeEngine.add(
                        deltas,
                        Engine.instance.
                            _flightModelComparison.delta(
                                _flightModelComparison,
                                m._flightModelComparison,
                                deltaAlgorithm,
                                context));
            }
        }
        return deltas;
    }

    /**
     * One constant per attribute. Each is the key used in class delta policies and the identity
     * handed to its AttributeEngine.
     */
    public enum Attributes implements Versioned
    {
    timeOver, coveredDistance, associatedRoute, visible, locationFlightLevel, ppElement, flightModelComparison ;
        
	public boolean isSupportedBy(
	    selveria.cfmu.cua.NMVersion version) {
	    // Each constant reports support for any version.
	    return true;
	}
    }

    /**
     * Accepts any version, including null, since the argument is never read.
     */
    public boolean isSupportedBy(
	selveria.cfmu.cua.NMVersion version) {
	return true;
    }

    /**
     * Holds one AttributeEngine per attribute plus a factory. The outer class reaches it only
     * through the static instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Single shared engine built for this class, flagged neither abstract nor final.
         */
        public static final Engine instance =
            new Engine(ArchivedPointProfileElementForAru.class, false, false);

        /**
         * Assigned only in initialise and null until then, yet every outer operation dereferences
         * these engine fields.
         */
        public AttributeEngine<Attributes> _timeOver;

        public AttributeEngine<Attributes> _coveredDistance;

        public AttributeEngine<Attributes> _associatedRoute;

        public AttributeEngine<Attributes> _visible;

        public AttributeEngine<Attributes> _locationFlightLevel;

        public AttributeEngine<Attributes> _ppElement;

        public AttributeEngine<Attributes> _flightModelComparison;
        protected Engine(Class<?> type, boolean isAbstract,
            boolean isFinal) {
            // The raw Class cast lets the wildcard-typed argument pass to the superclass
            // constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // Superclass setup runs first, before any attribute engine is assigned.
            super.initialise();
            // This one set is handed to all seven AttributeEngines, so they share it rather than
            // each holding its own. Its element type is the em.engine ValidationContext, not the
            // imported iem one, hence the full name.
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>
                affectingContexts =
                new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // A class-valued attribute wraps the target class's own Engine.instance in a
            // ClassTypeEngine.
            TypeEngine defaultEngine_timeOver = new ClassTypeEngine(DateAndHms.Engine.instance);
            // The contextual engine and optionality maps are left empty, so no context-specific
            // engine or presence rule is registered for this attribute; the same holds for the six
            // below.
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
                contextualEngines_timeOver =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>
                contextualOptionality_timeOver =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    AttributePresence>();
            _timeOver = new
                AttributeEngine<Attributes>(
                    
                         Attributes.timeOver,
                     false,
                    defaultEngine_timeOver,
                    contextualEngines_timeOver,
                    contextualOptionality_timeOver,
                    affectingContexts );
            // Covered distance is a plain int, not a model class, so it is typed through a
            // TypedefTypeEngine over LengthNMEngine instead of a ClassTypeEngine.
            TypeEngine defaultEngine_coveredDistance = new TypedefTypeEngine(LengthNMEngine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
                contextualEngines_coveredDistance =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>
                contextualOptionality_coveredDistance =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    AttributePresence>();
            _coveredDistance = new
                AttributeEngine<Attributes>(
                    
                         Attributes.coveredDistance,
                     false,
                    defaultEngine_coveredDistance,
                    contextualEngines_coveredDistance,
                    contextualOptionality_coveredDistance,
                    affectingContexts );
            TypeEngine defaultEngine_associatedRoute = new ClassTypeEngine(ArchivedPointProfileRouteId.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
                contextualEngines_associatedRoute =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>
                contextualOptionality_associatedRoute =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    AttributePresence>();
            _associatedRoute = new
                AttributeEngine<Attributes>(
                    
                         Attributes.associatedRoute,
                     false,
                    defaultEngine_associatedRoute,
                    contextualEngines_associatedRoute,
                    contextualOptionality_associatedRoute,
                    affectingContexts );
            // visible holds an enum value, so it gets an EnumTypeEngine around StatusYesNo's
            // engine.
            TypeEngine defaultEngine_visible = new EnumTypeEngine(StatusYesNo.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
                contextualEngines_visible =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>
                contextualOptionality_visible =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    AttributePresence>();
            _visible = new
                AttributeEngine<Attributes>(
                    
                         Attributes.visible,
                     false,
                    defaultEngine_visible,
                    contextualEngines_visible,
                    contextualOptionality_visible,
                    affectingContexts );
            TypeEngine defaultEngine_locationFlightLevel = new ClassTypeEngine(LocationFlightLevel.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
                contextualEngines_locationFlightLevel =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>
                contextualOptionality_locationFlightLevel =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    AttributePresence>();
            _locationFlightLevel = new
                AttributeEngine<Attributes>(
                    
                         Attributes.locationFlightLevel,
                     false,
                    defaultEngine_locationFlightLevel,
                    contextualEngines_locationFlightLevel,
                    contextualOptionality_locationFlightLevel,
                    affectingContexts );
            TypeEngine defaultEngine_ppElement = new ClassTypeEngine(PpElementId.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
                contextualEngines_ppElement =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>
                contextualOptionality_ppElement =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    AttributePresence>();
            _ppElement = new
                AttributeEngine<Attributes>(
                    
                         Attributes.ppElement,
                     false,
                    defaultEngine_ppElement,
                    contextualEngines_ppElement,
                    contextualOptionality_ppElement,
                    affectingContexts );
            TypeEngine defaultEngine_flightModelComparison = new ClassTypeEngine(FlightModelComparison.Engine.instance);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>
                contextualEngines_flightModelComparison =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    TypeEngine>();
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, selveria.cfmu.common.iem.validation.AttributePresence>
                contextualOptionality_flightModelComparison =
                new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                    AttributePresence>();
            _flightModelComparison = new
                AttributeEngine<Attributes>(
                    
                         Attributes.flightModelComparison,
                     false,
                    defaultEngine_flightModelComparison,
                    contextualEngines_flightModelComparison,
                    contextualOptionality_flightModelComparison,
                    affectingContexts );
        }

        /**
         * Factory for a blank instance, with the covered distance unset and every reference
         * attribute null.
         */
        public ArchivedPointProfileElementForAru create() {
            return new ArchivedPointProfileElementForAru();
        }

    }
    
}
