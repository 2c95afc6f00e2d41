package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

//CHECKSTYLE:OFF: ALL
/**
 * ReroutingIndicator
 *
 *
 */
public class ReroutingIndicator implements ModelClass
{
    //
    // static attributes
    //
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The type id of this model class.
     */
    public static final String    TYPE_ID         = "_flight_shared_ReroutingIndicator";

    //
    // instance attributes
    //

    private boolean _rerouted;

    /**
     * A primitive boolean cannot hold null, so this flag marks rerouted as undefined; a new
     * instance starts undefined and getRerouted throws until setRerouted is called.
     */
    private boolean _reroutedNull = true;

    private ReroutingReason _reason;

    private ReroutingState _state;
    
    /**
     * Gets the <code>typeId</code> of this class (always the same).
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Gets the delta id of this object.
     * 
     * @return <code>this</code>
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Gets the <code>typeId</code> of this class (the same as the static method
     * anyway).
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }
    
    //
    // instance attribute accessors
    //

    /**
     * set
     *
     * @param rerouted
     */
    public void setRerouted(boolean rerouted)
    {
        _rerouted = rerouted;
        // Clearing the flag is what makes the value readable; the value and the flag must always
        // be set together.
        _reroutedNull = false;
    }

    /**
     * get
     *
     * @return rerouted
     */
    public boolean getRerouted()
    {
        // Throws instead of returning the default false, so an unset value is never mistaken for
        // false.
        if (_reroutedNull) throw new UndefinedPrimitiveFieldException("rerouted");
        return _rerouted;
    }
    
    /**
     * setNull
     */
    public void setReroutedNull()
    {
        // Only the flag changes; the old _rerouted value stays in the field, but deltas read the
        // attribute as null while the flag is set.
        _reroutedNull = true;
    }

    /**
     * isNull
     *
     * @return whether rerouted is undefined
     */
    public boolean isReroutedNull()
    {
        return _reroutedNull;
    }

    /**
     * set
     *
     * @param reason
     */
    public void setReason(ReroutingReason reason)
    {
        _reason = reason;
    }

    /**
     * get
     *
     * @return reason
     */
    public ReroutingReason getReason()
    {
        return _reason;
    }

    /**
     * set
     *
     * @param state
     */
    public void setState(ReroutingState state)
    {
        _state = state;
    }

    /**
     * get
     *
     * @return state
     */
    public ReroutingState getState()
    {
        return _state;
    }


    //
    // standard framework methods
    //

    /**
     * Gets the hash code for this object. The hash code is defined to be
     * <code>0</code> for domain-model object instances. WARNING: Do not use
     * DEM instances as members of Java collections which hold large numbers
     * of instances.
     * 
     * @return The hash code of this object.
     */
    @Override
    public int hashCode()
    {
        // A constant hash stays consistent with the deep, mutable equality below, at the cost of
        // putting every instance in the same hash bucket.
        int code = 0;
        
        return code;
    }

    /**
     * Compares this object for equality with another object. This method
     * performs a "deep" equality, i.e. checks that the two object graphs are
     * identical. Adheres to the following requirements:
     * 
     * <p><strong>The general contract of <tt>Object.equals(Object)</tt></strong>
     * 
     * It is <i>reflexive</i>: for any reference value <tt>x</tt>,
     * <tt>x.equals(x)</tt> should return <tt>true</tt>.
     * 
     * It is <i>symmetric</i>: for any reference values <tt>x</tt> and <tt>y</tt>,
     * <tt>x.equals(y)</tt> should return <tt>true</tt> if and only if
     * <tt>y.equals(x)</tt> returns <tt>true</tt>.
     * 
     * It is <i>transitive</i>: for any reference values <tt>x</tt>,
     * <tt>y</tt>, and <tt>z</tt>, if <tt>x.equals(y)</tt> returns
     * <tt>true</tt> and <tt>y.equals(z)</tt> returns <tt>true</tt>, then
     * <tt>x.equals(z)</tt> should return <tt>true</tt>.
     * 
     * It is <i>consistent</i>: for any reference values <tt>x</tt> and
     * <tt>y</tt>, multiple invocations of <tt>x.equals(y)</tt> consistently
     * return <tt>true</tt> or consistently return <tt>false</tt>, provided no
     * information used in <tt>equals</tt> comparisons on the objects is
     * modified.
     * 
     * For any non-null reference value <tt>x</tt>, <tt>x.equals(null)</tt>
     * should return <tt>false</tt>.
     * 
     * An equivalence relation partitions the elements it operates on into
     * <i>equivalence classes</i>; all the members of an equivalence class are
     * equal to each other. Members of an equivalence class are substitutable
     * for each other, at least as far as the equivalence relation can examine
     * them.
     * 
     * For the <tt>equals</tt> method to implement an equivalence relation, it
     * must obey all four conditions described above. <b>Note especially that
     * the third requirement, transitivity, is not automatic for classes that
     * extend the concept of equality</b> Specifically, if you define a
     * <tt>public static</tt> constructor in a sub-class that enables you to
     * create an instance of the super-class given an instance of the
     * sub-class, you might well violate the requirement.
     * 
     * @param o the reference object with which to compare.
     * 
     * @return <tt>true</tt> if this object is the same as the obj argument;
     *         <tt>false</tt> otherwise.
     */
    @Override
    final public boolean equals(Object o)
    {
        // Anything that is not a ComplexModelObject, null included, is unequal; everything else
        // goes through deepEquals in the IEM exchange model.
        if (o instanceof ComplexModelObject) return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        else return false;
    }

    /**
     * Version used when validating without an explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates the object (including component objects). Looks for violations
     * of mandatory attributes and values which conflict with the requisite type
     * ranges.
     * 
     * @return the object validation error, or <code>null</code> if the object
     *         is valid.
     */
    @Override
    final public ClassTypeValidationError validate(String role)
    {
        // Without an explicit version, validation uses CURRENT_VERSION, which is 24.0.0.
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Validates the object (including component objects). Looks for violations
     * of mandatory attributes and values which conflict with the requisite type
     * ranges.
     * 
     * @return the object validation error, or <code>null</code> if the object
     *         is valid.
     */
    @Override
    final public ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validates the object (including component objects). Looks for violations
     * of mandatory attributes and values which conflict with the requisite type
     * ranges.
     * 
     * @param context the validation context
     * @return the object validation error, or <code>null</code> if the object
     *         is valid.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
    	// Uses CURRENT_VERSION, as the string-based overloads do.
    	return validate(context, CURRENT_VERSION);
    }

    /**
     * Determines the delta between this object and another and returns a delta
     * structure describing the differences. Each difference will be either a
     * null delta (in the case in which one object is null and the other is not)
     * or a type/type id/attribute delta (in the case in which neither object is
     * null and they have either different type or type ids or one or more
     * attribute differences).
     * 
     * @param o the object against which to determine the delta.
     * 
     * @return The delta or <code>null</code> if there is no difference.
     */
    @Override
    final public ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    //
    // utility methods
    //
    
    /**
     * Creates a new deep copy of this object which does not share any
     * component objects with the original.
     * 
     * @return a copy of this object
     */
    @Override
    public ReroutingIndicator copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //
    // instance methods
    //

    //
    // standard framework instance methods
    //

    /**
     * deepEquals
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits the comparison; an object of another class stays unequal.
        boolean equals = this == o;

        if (!equals && o instanceof ReroutingIndicator)
        {
            final ReroutingIndicator that = (ReroutingIndicator)o;
            // The rerouted comparison is given both null flags, so two unset values compare by
            // flag and not by the leftover booleans; && stops at the first differing attribute.
            equals =
                    Engine.instance._rerouted.deepEquals(this._rerouted, this._reroutedNull, that._rerouted, that._reroutedNull, context) &&

                    Engine.instance._reason.deepEquals(this._reason, that._reason, context) &&

                    Engine.instance._state.deepEquals(this._state, that._state, context);
        }

        return equals;
    }
    
    /**
     * validate
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The object is marked as visited before its own validation runs; a later visit in the
        // same context reuses the stored result instead of validating again.
        if (context.wasVisited(this))
        {
            // The stored details may be null, which means the object was already found valid.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            // validate the class
            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    /**
     * validate the class excluding any elements and attributes
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy here always returns true, so this error is created only if a subclass
        // overrides it.
        if (!isSupportedBy(version))
        {
        	error = new ClassTypeValidationError();
        	error.setUnsupportedVersion(version.format(3));
        }
        
        // Attribute errors are still collected when the version is unsupported, so both kinds are
        // reported together.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        // This class passes no element errors and no extra error map, so both are null.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * validateAttributes
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The null flag is passed with the value so the engine can tell an unset rerouted from a
        // false one.
        errors = AttributeEngine.add(errors, Engine.instance._rerouted.validate(_rerouted, _reroutedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._reason.validate(_reason, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, version));

        return errors;
    }


    /**
     * deepCopy
     */
    @Override
    public ReroutingIndicator deepCopy(CopyContext context)
    {
        final ReroutingIndicator copy = new ReroutingIndicator();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * deepCopyAttributes
     */
    protected void deepCopyAttributes(ReroutingIndicator copy, CopyContext context)
    {
        // The primitive and its flag are copied together, so an unset source gives an unset copy.
        copy._rerouted = _rerouted;
        copy._reroutedNull = _reroutedNull ;

        // Enum attributes go through the attribute engine's deepCopy; the casts rely on it
        // returning the same enum type.
        copy._reason = (ReroutingReason) Engine.instance._reason.deepCopy(_reason, context);

        copy._state = (ReroutingState) Engine.instance._state.deepCopy(_state, context);

    }

    /**
     * delta
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) keys the visited record, so the same two objects compared again reuse
        // the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Because only non-null deltas are stored, a revisited pair with no differences yields
        // null here.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null other object gives a null delta with left FALSE and right TRUE, meaning this
            // side is present and the other is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on an equal type id meaning o is a ReroutingIndicator; another
                // class returning this TYPE_ID would throw ClassCastException.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ReroutingIndicator)o, context);
                // A null list means no attribute differed, so the delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A null delta is not stored, so the caller sees null both for no difference and for
            // an unrecorded pair.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * deltaAttributes
     */
    protected List<AttributeDelta> deltaAttributes(final ReroutingIndicator that, DeltaContext context)
    {
        // Stays null until the first attribute difference is added.
        List<AttributeDelta> deltas = null;

        // get the delta policy

        final ClassDeltaPolicy classPolicy = context.getPolicy(ReroutingIndicator.TYPE_ID);

        // Without a policy for this type, all three attributes are compared with the default
        // algorithms.
        if (classPolicy == null)
        {
            // An unset rerouted is boxed as null, so unset against false gives null against FALSE
            // and shows up as a difference.
            deltas = AttributeEngine.add(deltas, Engine.instance._rerouted.delta(this._reroutedNull ? null : this._rerouted, that._reroutedNull ? null : that._rerouted, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, context));
        }
        else
        {
            // If policy contains attribute => include in delta
            // If it does not => not included

            if (classPolicy.containsAttribute(Attributes.rerouted))
            {
                // With a policy, only the attributes it lists are compared, each with the
                // algorithm the policy gives for it.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rerouted);
                deltas = AttributeEngine.add(deltas, Engine.instance._rerouted.delta(this._reroutedNull ? null : this._rerouted, that._reroutedNull ? null : that._rerouted, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.reason))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reason);
                deltas = AttributeEngine.add(deltas, Engine.instance._reason.delta(this._reason, that._reason, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.state))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
                deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(this._state, that._state, algorithm, context));
            }

        }

        return deltas;
    }

    //
    // inner classes
    //

    /**
     * Attributes
     */
    public static enum Attributes implements Versioned
    {
        /**
         * These constants key the delta policy lookups in deltaAttributes; renaming one changes
         * which policy entry applies.
         */
        rerouted,

        reason,

        state;
        
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported by every version.
            return true;
        }
    }

    /**
     * isSupportedBy
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Engine
     */
    public static class Engine extends ClassEngine
    {
        /**
         * Built eagerly when the class loads and shared by all instances; the two false arguments
         * declare the class neither abstract nor final.
         */
        public static final Engine instance = new Engine(ReroutingIndicator.class, false, false);

        public AttributeEngine<Attributes> _rerouted;

        public AttributeEngine<Attributes> _reason;

        public AttributeEngine<Attributes> _state;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass is initialised before the attribute engines are built.
            super.initialise();

            // A single affectingContexts set is shared by all three attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            TypeEngine defaultEngine = new BooleanTypeEngine();
            // The maps are left empty, so no validation context overrides the default engine or
            // the presence of the attribute.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            // rerouted is the only attribute built with false as its second flag; reason and state
            // pass true.
            _rerouted = new AttributeEngine<Attributes>(Attributes.rerouted, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The reason values are handled through the shared ReroutingReason engine.
            defaultEngine = new EnumTypeEngine(ReroutingReason.Engine.instance);
            // Fresh maps are made for each attribute so no two engines share contextual settings.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _reason = new AttributeEngine<Attributes>(Attributes.reason, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(ReroutingState.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _state = new AttributeEngine<Attributes>(Attributes.state, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * create
         */
        @Override
        public ReroutingIndicator create()
        {
            return new ReroutingIndicator();
        }

    }

}
