package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * <h5>Description</h5>
 * The AIXM 5.1 TrafficVolume feature.
 */
public class TrafficVolume
extends
Feature<TrafficVolumeTimeSlice>
{

    // =========================================================================
    //
    // Members.
    //
    // =========================================================================

    private static final long serialVersionUID = 1L;

    /**
     * The global identifier unambiguously qualifying this class.
     */
    public static final String TYPE_ID = "aixm51_TrafficVolume";

    // =========================================================================
    //
    // Constructors.
    //
    // =========================================================================

    /**
     * Constructor.
     */
    public TrafficVolume()
    {

        super();
    }

    // =========================================================================
    //
    // Meta-informations.
    //
    // =========================================================================
    @Override
    public String typeId()
    {

        return TrafficVolume.TYPE_ID;
    }

    @Override
    public Object deltaId()
    {

        return this;
    }

    @Override
    public String typeId(final Class<?> invokerClass)
    {

        // The class itself and its direct superclass both resolve to this type's id, so
        // superclass-level code run on this object reports TrafficVolume. Any other invoker falls
        // back to the superclass answer.
        if ( invokerClass == TrafficVolume.class ||
                invokerClass == TrafficVolume.class.getSuperclass() ) {
            return TrafficVolume.TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    // =========================================================================
    //
    // Object methods.
    //
    // =========================================================================
    @Override
    public int hashCode()
    {

        // This class adds no state of its own, so the inherited hash stays consistent with
        // deepEquals.
        int hashCode = super.hashCode();

        return hashCode;
    }

    // =========================================================================
    // Data-Copy Section-methods.
    //
    // These methods are related to the Copy Section of the specification.
    // =========================================================================
    @Override
    public TrafficVolume copy()
    {

        return (TrafficVolume)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // =========================================================================
    //
    // Deep CO-VARIANT methods.
    //
    // =========================================================================
    @Override
    public boolean deepEquals(final ComplexModelObject reference,
                              final EqualsContext ctxt)
    {

        // Optimisation.
        boolean equals = this == reference;
        if ( !equals ) {
            // The inherited comparison runs first; the type check only narrows it. instanceof also
            // accepts subclasses of TrafficVolume.
            if ( super.deepEquals(reference, ctxt) ) {
                if ( reference instanceof TrafficVolume ) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext ctxt,
                                             final NMVersion version)
    {

        ClassTypeValidationError error = null;

        // The cached error is returned for an object already visited, which ends recursion. The
        // mark is set before validating, so a re-entrant call takes this branch.
        if ( ctxt.wasVisited(this) ) {
            error =
                  (ClassTypeValidationError)ctxt.getVisitedDetails(this);
        }
        else {
            ctxt.setVisited(this);

            // Local error.
            error = validateClass(ctxt, version);

            // Keep error context.
            ctxt.setVisitedDetails(this, error);

        } // Not visited.

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext ctxt,
                                                     final NMVersion version)
    {

        ClassTypeValidationError error = null;

        // Parent.
        error = super.validateClass(ctxt, version);

        // Attributes.
        final List<AttributeValidationError> attributeValidationErrors =
                                                                       validateAttributes(ctxt,
                                                                                          version);

        // EM element validation errors.
        final String[] emElemErrorStr = null;

        // Structured Validation Errors.
        final Map<String, List<ValidationError>> strucValidationErrors = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrors,
                                   emElemErrorStr, strucValidationErrors);
    }

    // =========================================================================
    // Attributes.
    //
    // Attributes of this class.
    // =========================================================================
    private static List<AttributeValidationError> validateAttributes(final ValidateContext ctxt,
                                                                     final NMVersion version)
    {

        // This class declares no attributes of its own, so this list is always null.
        final List<AttributeValidationError> errors = null;

        return errors;
    }

    /**
     * A new instance is created and then filled by deepCopyAttributes. A subclass overriding that
     * method changes what is copied.
     */
    @Override
    public TrafficVolume deepCopy(final CopyContext refs)
    {

        // Instantiate.
        final TrafficVolume clone = new TrafficVolume();

        // Attributes.
        deepCopyAttributes(clone, refs);

        return clone;
    }

    // =========================================================================
    //
    // Deep copy.
    //
    // =========================================================================

    /**
     * Copies deeply this <code>TrafficVolume</code> attributes into the given object.
     * @param clone
     *            the <code>TrafficVolume</code> to copy attributes into.
     * @param refs
     *            the copy referential context.
     */
    protected void deepCopyAttributes(final TrafficVolume clone,
                                      final CopyContext refs)
    {

        // All copied state is inherited; nothing is added at this level.
        super.deepCopyAttributes(clone, refs);

    }// deepCopyAttributes

    // =========================================================================
    //
    // Deep delta.
    //
    // =========================================================================
    /**
     * Computes the delta between this {@link TrafficVolume} and the given object.
     * @param o
     *            the <code>ModelObject</code> to compare to.
     * @param ctxt
     *            the <code>DeltaContext</code>.
     * @return The delta, null if there is no difference.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext ctxt)
    {

        ClassTypeDelta delta = null;

        // Was this (as p) and o (as q) visited and associated with deltas?
        final IdentityPair<ModelObject> pairPQ =
                                               new IdentityPair<>(this, o);

        if ( ctxt.wasVisited(pairPQ) ) {
            // Use the previously computed deltas for (p, q).
            delta =
                  (ClassTypeDelta)ctxt.getVisitedDetails(pairPQ);
        }
        else {
            ctxt.setVisited(pairPQ);

            // Left FALSE, right TRUE: this side is present and the other side is null.
            if ( o == null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Indicates null mismatch.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }

            else if ( typeId().equals(o.typeId()) == false ) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                // Indicates type id mismatch.
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            else {
                // The cast relies on an equal type id meaning a TrafficVolume.
                final List<AttributeDelta> attributeDeltas =
                                                           deltaAttributes((TrafficVolume)o,
                                                                                              ctxt);
                // A null list means no attribute differs, so the delta stays null and nothing is
                // cached.
                if ( attributeDeltas != null ) {
                    // Delta
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized from the list, so toArray fills it in place.
                    final AttributeDelta[] array =
                                                 new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(array);
                    delta.setAttributeDeltas(array);
                }
            } // Same type id.

            // Different.
            if ( delta != null ) {
                // Keep delta context.
                ctxt.setVisitedDetails(pairPQ, delta);
            }

        } // Not visited.

        return delta;
    }

    /**
     * Computes the attribute deltas between this object and the given one.
     * @param that
     *            the other class object with which comparing attributes.
     * @param ctxt
     *            the delta context.
     * @return The list of attribute deltas, null if no delta found.
     */
    protected List<AttributeDelta> deltaAttributes(final TrafficVolume that,
                                                   final DeltaContext ctxt)
    {

        // Only inherited attributes exist, so the inherited comparison is the whole result.
        final List<AttributeDelta> deltas =
                                          super.deltaAttributes(that, ctxt);

        return deltas;
    }

    // =========================================================================
    //
    // Attribute / role identifiers.
    //
    // =========================================================================

    public static enum Attributes implements Versioned
    {

        /**
         * Every identifier listed here comes from the inherited feature. This class adds none.
         */
        gmlIdentifier,
        gmlId,
        lifeTime,
        timeSlices;

        @Override
        public boolean isSupportedBy(final NMVersion version)
        {

            // Every attribute is supported by every version.
            return true;
        }

    }

    // =========================================================================
    //
    // Compliance.
    //
    // =========================================================================
    @Override
    public boolean isSupportedBy(final NMVersion version)
    {

        // Every version is accepted.
        return true;
    }

    // =========================================================================
    //
    // Engine.
    //
    // =========================================================================

    /**
     * The Engine class for the {@link TrafficVolume} objects.
     *
     */
    public static class Engine
    extends
    Feature.Engine
    {

        // =========================================================================
        // Members.
        // =========================================================================

        /**
         * The singleton instance of this engine.
         */
        public static final TrafficVolume.Engine instance =
                                                                  new TrafficVolume.Engine(TrafficVolume.class,
                                                                                           false, false);

        // =========================================================================
        // Methods.
        // =========================================================================

        /**
         * The protected constructor.
         * @param type
         *            The <code>TrafficVolume</code> type the engine applies to.
         * @param isAbstract
         *            a boolean indicating if this engine corresponds to an abstract class.
         * @param isFinal
         *            a boolean indicating if the corresponding class is final.
         */
        protected Engine(final Class<?> type, final boolean isAbstract,
                         final boolean isFinal)
        {

            // The singleton passes isAbstract false and isFinal false, which matches this
            // concrete, non-final class.
            super(type, isAbstract, isFinal);
        }

        /**
         * With no own attributes, only the parent's engines need to be set up.
         */
        @Override
        protected void initialise()
        {

            // Parents.
            super.initialise();
        }

        @Override
        public TrafficVolume create()
        {

            return new TrafficVolume();
        }

    }

}
