/*
 * Defines an instrument-approach time slice that adds no attributes of its own to
 * TerminalProcedure, so copy, equality, validation and delta hand the inherited attributes to the
 * superclass and add only a type check or this class's type id. Validation and delta use the
 * context the same way: they mark this object, or the this/other pair, as visited before doing any
 * work, so a repeat visit during a cycle returns the stored details instead of recursing again. A
 * delta is null when the superclass reports no attribute differences. The nested Engine singleton
 * builds fresh instances for the model engine.
 */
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

public final class InstrumentApproachProcedureTimeSlice
    extends TerminalProcedure
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "aixm51_InstrumentApproachProcedureTimeSlice";

    public String typeId()
    {
        return TYPE_ID;
    }

    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when the caller is this class or its direct superclass,
        // TerminalProcedure, and otherwise uses whatever the superclass answers for that class.
        return ((invokerClass == InstrumentApproachProcedureTimeSlice.class)
             || (invokerClass == InstrumentApproachProcedureTimeSlice.class.getSuperclass()))
             ? TYPE_ID
             : super.typeId(invokerClass);
    }

    public int hashCode()
    {
        // The superclass hash is returned unchanged because this class has no fields to add to it.
        int code = super.hashCode();

        return code;
    }

    public InstrumentApproachProcedureTimeSlice copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(
        ComplexModelObject o,
        EqualsContext context)
    {
        // By default assume they are the same.
        boolean equals = (this == o);

        if (!equals) {
            // By default assume super classes to be equal.
            equals = super.deepEquals(o, context);
            if (equals) {
                // Check class type.
                equals = (o instanceof InstrumentApproachProcedureTimeSlice);

                // Assume all common attributes to be equal.
            }
        }

        return equals;
    }

    public ClassTypeValidationError validate(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Check the state of this element, and return if visited
        if (context.wasVisited(this)) {
            // A repeat visit returns the stored details, which may still be unset if this object's
            // validation has not finished higher up the same call chain.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Setting the state at the start allows us to break circular validation recursion
            context.setVisited(this);

            error = validateClass(context, version);

            // Storing the result lets later visits in the same context reuse it instead of
            // validating again.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        // Nothing at this class level, so call attribute validation method.
        ClassTypeValidationError error = super.validateClass(context, version);

        // This call always yields null, so the combined error holds only the superclass result
        // under this type id.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // the following are not used in IEM.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Both trailing arguments are null because those error forms are not used in IEM.
        return ClassTypeEngine.add(
            TYPE_ID,
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        return errors;
    }

    public InstrumentApproachProcedureTimeSlice deepCopy(CopyContext context)
    {
        // The new instance starts empty, and the superclass then deep-copies every inherited
        // attribute into it through the shared context.
        InstrumentApproachProcedureTimeSlice copy = new InstrumentApproachProcedureTimeSlice();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(
        InstrumentApproachProcedureTimeSlice copy,
        CopyContext context)
    {
        // Copy superclass attributes.
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(
        ModelObject o,
        DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Keying the visit on the pair means this object compared with two different others is
        // tracked as two separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // Check the state of this element, and return if visited
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Setting the context state at the start allows us to break circular recursion
            context.setVisited(identityPair);

            // Comparing against null gives a delta whose only content is a null flag going from
            // false on this side to true on the other.
            if (o == null) {
                // The correct delta is the isNull delta.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                // When the type ids differ, only the type-id change is recorded and no attributes
                // are compared.
                if (!typeId().equals(o.typeId())) {
                    // Generate a type i.e. wrong-way delta.
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else {
                    // Compute as normal.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((InstrumentApproachProcedureTimeSlice) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null deltas are stored as details, so a pair with no differences keeps just
            // its visited mark.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
        InstrumentApproachProcedureTimeSlice that,
        DeltaContext context)
    {
        // Calculate deltas based on super class(es).
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }


    /**
     * Names every attribute of this class, including the inherited ones, and each is reported as
     * supported in every version.
     */
    public enum Attributes implements Versioned
    {
        interpretation,
        validTime,
        gmlId,
        featureLifetime,
        permDeltaProperties,
        name,
        designator,
        instruction,
        availability,
        airportHeliport,
        connectingPoints,
        synonyms;


        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static final class Engine
        extends TerminalProcedure.Engine
    {
        /**
         * The shared engine describes this class as concrete and final, matching its declaration.
         */
        public static final Engine instance = new Engine(InstrumentApproachProcedureTimeSlice.class, false, true);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // No attribute engines are added here because every attribute comes from the
            // superclass.
            super.initialise();

        }

        public InstrumentApproachProcedureTimeSlice create()
        {
            return new InstrumentApproachProcedureTimeSlice();
        }
    }
}
