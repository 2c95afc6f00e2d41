/*
 * Defines a model object type with the type id "_atfcm_DbqFlightGeneralLstMk". It declares no
 * fields beyond AbstractDbqFlightGeneral and overrides copy, equality, validation and delta so
 * each reports this type id and hands the attribute work to the superclass. validate and delta
 * both memoise results in the context passed in. Each marks its key visited before doing any work,
 * so a repeated or re-entrant visit takes the cached branch instead of recursing. Copying runs
 * copy, then deepCopy, then deepCopyAttributes, which fills a fresh instance through the
 * superclass, and the nested Engine singleton creates new instances.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqFlightGeneralLstMk
    extends selveria.cfmu.cua.domain.atfcm.AbstractDbqFlightGeneral
{

    /**
     * Attribute enumeration
     * 
     */
    public static enum Attributes
        implements Versioned
    {

        /**
         * Only constant of the enumeration; isSupportedBy below ignores the version and returns
         * true, so no version filters it out.
         */
        delegate;

        /**
         * @param version
         *            the version of the interface
         * @return whether the attribute is supported by the version
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {

            // Include all attributes of interface that are within the range
            // specified by version

            return true;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * The type identifier of the model object class.
     * 
     */
    public static final String TYPE_ID = "_atfcm_DbqFlightGeneralLstMk";

    @Override
    public String typeId() {

        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity; no attribute value takes part.
     */
    @Override
    public Object deltaId() {

        return this;
    }

    /**
     * Answers TYPE_ID when the invoker is this class or its direct superclass
     * AbstractDbqFlightGeneral, and otherwise defers to the superclass; passing
     * DbqFlightGeneralLstMk.class yields "_atfcm_DbqFlightGeneralLstMk", while a null invoker
     * fails the first test and goes to super.typeId(null).
     */
    @Override
    public String typeId(Class<?> invokerClass) {

        return (((invokerClass != null)
            && ((invokerClass == DbqFlightGeneralLstMk.class)
            || (invokerClass == DbqFlightGeneralLstMk.class.getSuperclass())))
            ? TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * No fields are added here, so the superclass hash is kept unchanged, in step with deepEquals
     * adding only a type check.
     */
    @Override
    public int hashCode() {

        int code = super.hashCode();

        return (code);
    }

    @Override
    public DbqFlightGeneralLstMk copy() {

        // Each call builds a new copy context for the IEM exchange model, so separate calls share
        // no context.
        return (deepCopy(new CopyContext(ExchangeModelType.IEM)));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // A reference match counts as equal without consulting the superclass.
        boolean equals = (this == o);

        if ((!equals) && (super.deepEquals(o, context))) {

            // After the superclass finds the inherited attributes equal, the other object must
            // also be an instance of this class; a DbqFlightGeneralLstDb with the same attributes
            // gives false.
            if (o instanceof DbqFlightGeneralLstMk) {

                equals = true;
            }
        }

        return (equals);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {

        ClassTypeValidationError error = null;

        // A repeat visit within the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // Marking the object before validateClass runs means a cycle that leads back here
            // takes the cached branch rather than recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when null, under this object, for later visits in this
            // context.
            context.setVisitedDetails(this, error);
        }

        return (error);
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {

        // Call into superclass

        ClassTypeValidationError error =
            super.validateClass(context, version);

        // Validate attributes; validateAttributes is static so subclasses have
        // to call their own version

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        // Combines the superclass result with this class's attribute errors under this type id,
        // passing no further names and no nested error map.
        return (ClassTypeEngine.add(typeId(), error,
            attributeValidationErrorList,
            (String[]) null,
            (Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>>) null));
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version)
    {

        // No attributes are declared here, so nothing is checked and the list stays null.
        List<AttributeValidationError> errors = null;

        return (errors);
    }

    @Override
    public DbqFlightGeneralLstMk deepCopy(CopyContext context) {

        // Creates the new instance directly, then lets deepCopyAttributes fill it from this one.
        DbqFlightGeneralLstMk copy = new DbqFlightGeneralLstMk();

        deepCopyAttributes(copy, context);

        return (copy);
    }

    protected void deepCopyAttributes(DbqFlightGeneralLstMk copy,
                                      CopyContext context)
    {

        // With no fields of its own, this only passes the copy up to the superclass.
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The pair of this object and the other keys the memo, so the same comparison met twice in
        // one context is worked out once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this,
            o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            // Marked before any comparison, so a cycle that revisits the same pair takes the
            // cached branch.
            context.setVisited(identityPair);

            // A null other side gives a null delta with left FALSE for this non-null side and
            // right TRUE for the null one.
            if (o == null) {

                // There is a difference between the two object graphs

                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {

                // Differing type ids end the comparison with only a type id delta; against a
                // DbqFlightGeneralLstPt it holds left "_atfcm_DbqFlightGeneralLstMk" and right
                // "_atfcm_DbqFlightGeneralLstPt", and no attributes are compared.
                if (!typeId().equals(o.typeId())) {

                    // There is a difference between the two object graphs

                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();

                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {

                    // The cast follows a type id match; a null list from deltaAttributes leaves
                    // delta null and nothing is recorded.
                    List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((DbqFlightGeneralLstMk) o,
                            context);

                    if (attributeDeltaList != null) {

                        // There is a difference between the two object graphs

                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());

                        // The list is copied into an array of exactly its size.
                        AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];

                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only a found difference is stored; a pair with none stays marked visited with no
            // details.
            if (delta != null) {

                context.setVisitedDetails(identityPair, delta);
            }
        }

        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralLstMk that,
                                                   DeltaContext context)
    {

        // No attributes are declared here, so the superclass comparison is the whole result.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return (deltas);
    }

    /**
     * @param version
     *            the version of the interface.
     * @return whether the class type or it's associated children ((composite)
     *         attributes) are supported by (the version of) the interface.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {

        // The version is not read, so every version, null included, is reported as supported.
        boolean supported = true;

        return (supported);
    }

    /**
     * Factory engine creating DbqFlightGeneralLstMk instances.
     * 
     */
    public static class Engine
        extends selveria.cfmu.cua.domain.atfcm.AbstractDbqFlightGeneral.Engine
    {

        /**
         * The Engine singleton instance.
         * 
         */
        public static final Engine instance = new Engine(DbqFlightGeneralLstMk.class,
            false,
            false);

        /**
         * The instance field above calls this with this class, not abstract and not final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // Adds no setup beyond the superclass's.
            super.initialise();
        }

        @Override
        public DbqFlightGeneralLstMk create() {

            // Each call returns a separate new instance.
            return (new DbqFlightGeneralLstMk());
        }
    }
}
