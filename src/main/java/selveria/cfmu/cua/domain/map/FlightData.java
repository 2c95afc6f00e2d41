/*
 * Holds a map message carrying an array of KindedFieldDataSet flights and an array of
 * CalculatedTrajectory trajectories on top of the ExternalMapData state. Deep equality,
 * validation, deep copy and delta each handle the superclass part first, then pass each attribute
 * to its AttributeEngine held by the shared FlightData.Engine.instance. Validation and delta
 * record every object or object pair they visit in the given context and reuse the stored result,
 * so shared or cyclic references are handled once. The attribute engine fields stay null until
 * Engine.initialise has run, and every attribute operation here dereferences them.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.flight.shared.CalculatedTrajectory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class definition for flight data message type.
 *
 */
public class FlightData extends ExternalMapData {
    /** Serializable determinant. */
    private static final long serialVersionUID = 1L;

    /** Model Syntax type id. */
    public static final String TYPE_ID = "_map_FlightData";

    /** Attributes enumeration. */
    public enum Attributes implements Versioned {
        /** {@link FlightData#getLastUpdate()}. */
        lastUpdate,
        /** {@link FlightData#getFlights()}. */
        flights,
        /** {@link FlightData#getTrajectories()}. */
        trajectories;

        /** {@inheritDoc} */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is reported as supported by any version, including null, since the
            // argument is never read.
            return true;
        }
    }

    // implements Versioned
    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // The class as a whole is likewise supported by every version.
        return true;
    }

    // implements ModelObject
    /** {@inheritDoc} */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity, so delta matching works on the object
        // reference rather than on a key attribute.
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID both for this class and for its direct superclass, so a call made from
        // ExternalMapData code on a FlightData still yields the FlightData id; any other invoker
        // class is resolved by the superclass.
        if ((invokerClass == FlightData.class) ||
            invokerClass == FlightData.class.getSuperclass()) {
            return TYPE_ID;
        }

        // super class
        return super.typeId(invokerClass);
    }

    // attribute:flights
    /** {@link FlightData#getFlights()}. */
    private KindedFieldDataSet[] _flights;

    /**
     * Setter for attribute <code>_flights</code>.
     * @param v the new value
     */
    public void setFlights(final KindedFieldDataSet[] v) {
        // Stores the given array reference as is, so null is accepted and later changes to the
        // caller's array show through.
        _flights = v;
    }

    /**
     * Getter for attribute {@link FlightData#_flights}.
     * @return the attribute value
     */
    public KindedFieldDataSet[] getFlights() {
        // Returns the stored array itself, so changes made by the caller alter this object.
        return _flights;
    }

    // attribute:trajectories
    /** {@link FlightData#getTrajectories()}. */
    private CalculatedTrajectory[] _trajectories;


    /**
     * Setter for attribute <code>_trajectories</code>.
     * @param v the new value
     */
    public void setTrajectories(final CalculatedTrajectory[] v) {
        _trajectories = v;
    }

    /** @return the trajectories */
    public CalculatedTrajectory[] getTrajectories() {
        return _trajectories;
    }

    // implements Object
    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Only the superclass hash is used; flights and trajectories never change the hash code.
        int code = super.hashCode();
        return code;
    }

    /** {@inheritDoc} */
    @Override
    public FlightData copy() {
        // Each call starts a fresh IEM copy context, so no copy state is shared between separate
        // copy calls.
        return (FlightData)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // implements (ComplexModelObject)ModelObject.deepEquals(*)
    @Override
    public boolean deepEquals(
        final ComplexModelObject o, final EqualsContext context) {
        // trivial accept or reject
        boolean equals = (this == o);
        // Same reference returns true at once; otherwise equals is false, so a superclass mismatch
        // or an object of another class returns false without comparing attributes.
        if (equals || !super.deepEquals(o, context) || !(o instanceof FlightData)) {
            return equals;
        }

        final FlightData that = (FlightData)o;
        // Short-circuit order means trajectories are compared only when the flights already match.
        return FlightData.Engine.instance._flights.deepEquals(
            _flights, that._flights, context) &&
            FlightData.Engine.instance._trajectories.deepEquals(
                _trajectories, that._trajectories, context);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked visited before validateClass runs, so a recursive visit during
        // validation takes this branch instead of recursing forever; a stored null means no error.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // visit
            context.setVisited(this);

            // validate
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /** {@inheritDoc} */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // validate super-class
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or keyed errors of its own, so both slots are passed as
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // add errors
        return ClassTypeEngine.add(
            typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /** Validates the attributes declared by this class. */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts null and each add returns the list to carry forward, with flights
        // validated before trajectories.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
            errors, FlightData.Engine.instance._flights.validate(_flights, context, version));
        errors = AttributeEngine.add(
            errors, FlightData.Engine.instance._trajectories.validate(_trajectories, context, version));
        return errors;
    }

    // implements ModelObject.deepCopy(*)
    /** {@inheritDoc} */
    @Override
    public FlightData deepCopy(final CopyContext context) {
        // A new empty instance is filled by deepCopyAttributes, which copies the superclass
        // attributes before this class's two arrays.
        final FlightData copy = new FlightData();
        deepCopyAttributes(copy, context);
        return copy;
    }

    // implements ModelObject.deepCopyAttributes(*)
    /** {@inheritDoc} */
    protected void deepCopyAttributes(
        final FlightData copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The engine returns a general type, so the cast restores the concrete array type; a null
        // source array goes through the same engine call.
        copy._flights = (KindedFieldDataSet[])FlightData.Engine.instance._flights.deepCopy(
            _flights, context);
        copy._trajectories = (CalculatedTrajectory[])FlightData.Engine.instance._trajectories.deepCopy(
            _trajectories, context);
    }

    // implements ModelObject.delta(*)
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and the other one is the visit key, so the same pair is compared
        // only once per context.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // register visit
            context.setVisited(identityPair);

            // A null other side yields only a null delta, left FALSE and right TRUE, meaning this
            // side is present and the other absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Matching type ids lead to the cast and an attribute comparison.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightData)o, context);
                // A null list means no attribute reported a difference, so delta stays null and
                // nothing is registered below.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // register delta
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /** {@inheritDoc} */
    protected List<AttributeDelta> deltaAttributes(
        final FlightData that, final DeltaContext context) {
        // A policy registered under TYPE_ID restricts which of this class's attributes are
        // compared and how.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy =
            context.
                getPolicy(FlightData.TYPE_ID);
        // Without a policy both attributes are compared with the engines' default delta algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._flights.delta(
                    _flights, that._flights, context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._trajectories.delta(
                    _trajectories, that._trajectories, context));
        }
        else
        {
            // With a policy, an attribute it does not list is skipped entirely, and a listed one
            // uses the algorithm the policy supplies for it.
            if (classPolicy.containsAttribute(Attributes.flights))
            {
                TypeDeltaAlgorithm algorith = classPolicy.getTypeDeltaAlgorithm(Attributes.flights);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._flights.delta(
                        _flights, that._flights, algorith, context));
            }

            if (classPolicy.containsAttribute(Attributes.trajectories))
            {
                TypeDeltaAlgorithm algorith = classPolicy.getTypeDeltaAlgorithm(Attributes.trajectories);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._trajectories.delta(
                        _trajectories, that._trajectories, algorith, context));
            }
        }
        return deltas;
    }

    /** Concrete type engine. */
    public static class Engine extends ExternalMapData.Engine
    {
        /**
         * Single shared engine, built when the class loads as neither abstract nor final.
         */
        public static final Engine instance = new FlightData.Engine(
            FlightData.class, false, false);

        protected Engine(
            final Class<?> type, final boolean isAbstract,
            final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        public AttributeEngine<FlightData.Attributes> _flights;
        public AttributeEngine<FlightData.Attributes> _trajectories;
        protected void initialise() {
            super.initialise();
            // One affectingContexts set is shared by both attribute engines, while each attribute
            // gets its own engine and maps below.
            final HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();
            // Flights use an array engine whose elements are handled by the KindedFieldDataSet
            // class engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(
                null, null, false, false, false, false,
                new ClassTypeEngine(KindedFieldDataSet.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            this._flights = new AttributeEngine<FlightData.Attributes>(
                FlightData.Attributes.flights, true, defaultEngine, contextualEngines,
                contextualOptionality, affectingContexts);
            // Fresh element engine and maps are created for trajectories, so the two attributes
            // share neither contextual engines nor optionality settings.
            defaultEngine = new ArrayTypeEngine(
                null, null, false, false, false, false,
                new ClassTypeEngine(CalculatedTrajectory.Engine.instance));
            contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            this._trajectories = new AttributeEngine<FlightData.Attributes>(
                FlightData.Attributes.trajectories, true, defaultEngine, contextualEngines,
                contextualOptionality, affectingContexts);
        }

        // implements ModelObjectEngine.create()
        public FlightData create() {
            // Creates an empty FlightData with both arrays null.
            return new FlightData();
        }
    }
}
