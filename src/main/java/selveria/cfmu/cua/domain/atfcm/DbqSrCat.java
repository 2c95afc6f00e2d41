/*
 * Concrete AbstractDbqSr subtype that declares no attributes of its own. Equality, validation,
 * copying and delta all delegate to AbstractDbqSr and add only the type-level checks for this
 * class. Its type id sets it apart in type-id comparisons, so a delta against an object with
 * another id reports only the two ids. Validation and delta cache per-object and per-pair results
 * in their contexts so a cyclic graph is handled once.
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

public class DbqSrCat
        extends AbstractDbqSr
{

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_DbqSrCat";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // Returns this id when the invoker is DbqSrCat or AbstractDbqSr; any other class is
        // resolved by AbstractDbqSr.
        if (invokerClass == DbqSrCat.class ||
                invokerClass == DbqSrCat.class.getSuperclass())
        {
            return TYPE_ID;
        }

        return super.typeId(invokerClass);
    }

    @Override
    public int hashCode()
    {
        // Unchanged from AbstractDbqSr, as no attributes are added here.
        int code = super.hashCode();

        return code;
    }

    @Override
    public DbqSrCat copy()
    {
        return (DbqSrCat)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o,
                              EqualsContext context)
    {
        boolean equals = (this == o);

        // Beyond the same instance, equality needs AbstractDbqSr to agree and o to be a DbqSrCat;
        // there are no further fields to compare.
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof DbqSrCat)
            {
                equals = (true);
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a cycle back to this object reuses the stored
            // entry instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);

        // Always null here because validateAttributes checks nothing; only AbstractDbqSr's error
        // feeds the result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // There are no attributes of this class to validate, so null is returned.
        List<AttributeValidationError> errors = null;


        return errors;
    }

    @Override
    public DbqSrCat deepCopy(CopyContext context)
    {
        DbqSrCat copy = new DbqSrCat();

        deepCopyAttributes(copy, context);

        return copy; 
    }

    protected void deepCopyAttributes(DbqSrCat copy,
                                      CopyContext context)
    {
        // Only AbstractDbqSr's attributes are copied; there is nothing else to duplicate.
        super.deepCopyAttributes(copy, context);

    }

    @Override
    public ClassTypeDelta delta(final ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null other side gives a null marker with left false and right true.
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
                // Different type ids record only the two ids, for example left "_atfcm_DbqSrCat"
                // and the other object's id on the right.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqSrCat)o, context);

                // If AbstractDbqSr reports no attribute deltas, the result stays null and no
                // details are stored for the pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DbqSrCat that,
                                                   DeltaContext context)
    {
        // The inherited attribute deltas are the whole result.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    public enum Attributes implements Versioned
    {
        /**
         * Single constant; isSupportedBy returns true for it under every version.
         */
        delegate;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static class Engine extends AbstractDbqSr.Engine
    {
        /**
         * Singleton engine for DbqSrCat, neither abstract nor final.
         */
        public static final Engine instance = new Engine(DbqSrCat.class, false, false);

        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Adds no attribute engines beyond those set up by AbstractDbqSr.Engine.
            super.initialise();

        }

        @Override
        public DbqSrCat create()
        {
            return new DbqSrCat();
        }
    }
}
