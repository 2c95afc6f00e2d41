/*
 * Represents the CorPointUpdate variant of a point update. It declares no attributes beyond
 * PointUpdate, so copying, equality, hashing, validation and delta all delegate upward and add
 * only a type tag or an instanceof test. Validation results are kept per object, and delta results
 * per (this, other) pair, in the context the caller passes in. A repeated visit therefore reuses
 * the earlier result instead of computing it again. Engine.instance creates empty instances for
 * the framework.
 */
package selveria.cfmu.cua.domain.env.update.pt;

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
 * This class is used to update a corPoint within a {@link Env}.
 * This class extends {@link PointUpdate}.
 * <p>
 * This class provides:<br>
 * <ul>
 * <li>Initialisation of a {@link CorPointUpdate} instance</li>
 * <li>Comparison between {@link CorPointUpdate} instances</li>
 * <li>Copying of a {@link CorPointUpdate} instance</li>
 * <li>Delta calculation between an existing {@link CorPointUpdate} instance and another instance</li>
 * <li>Validation of a {@link CorPointUpdate} instance</li>
 * </ul>
 * </p>
 * 
 */
public class CorPointUpdate
    extends PointUpdate
{
    private static final long serialVersionUID = 1L;
    /**
     * Type id of CorPointUpdate
     */
    public static final String TYPE_ID =
        "_env_update_pt_CorPointUpdate";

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
        // Answers with this id when the invoker is this class or PointUpdate, its direct
        // superclass. Other classes are handed to the superclass lookup.
        if (invokerClass == CorPointUpdate.class
            || invokerClass == CorPointUpdate.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    @Override
    public int hashCode()
    {

        // No extra fields, so the inherited hash is used as is.
        int result = super.hashCode();

        return result;
    }

    @Override
    public CorPointUpdate copy()
    {
        // A fresh IEM copy context per call keeps copies from sharing visited state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o,
            EqualsContext context)
    {
        // Identity returns true straight away and skips the superclass comparison.
        boolean result = this == o;
        if(!result && super.deepEquals(o, context))
        {
            // Tested after the superclass agrees. Subclasses of CorPointUpdate also pass this
            // check.
            if(o instanceof CorPointUpdate)
            {
                result = true;
            }
        }
        return result;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
            NMVersion version)
    {
        ClassTypeValidationError result = null;
        // A second visit reuses the stored result, possibly null, instead of validating again.
        if(context.wasVisited(this))
        {
            result =
                (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Set before validateClass, so a recursive return to this object during validation
            // hits the cached branch.
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version)
    {
        // Inherited errors are collected first, then combined with this level's attribute errors
        // by ClassTypeEngine.add under this type id.
        ClassTypeValidationError result =
            super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // No element-level errors or error map are contributed at this level.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        result = ClassTypeEngine.add(this.typeId(), result,
        		attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return result;
    }

    /**
     * This class adds no attributes, so nothing is checked and the list is always null.
     */
    private static List<AttributeValidationError>validateAttributes(ValidateContext context,
            NMVersion version)
    {
        List<AttributeValidationError> result = null;
        
        return result;
    }

    
    // Copies all fields from the current object to the new specified object.
    @Override
    public CorPointUpdate deepCopy(CopyContext context)
    {
        CorPointUpdate result = new CorPointUpdate();
        deepCopyAttributes(result, context);
        return result;
    }

    protected void deepCopyAttributes(CorPointUpdate copy,
            CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
    	ClassTypeDelta result = null;
        // Each (this, o) pair is computed at most once per context. Later calls return the stored
        // delta.
        IdentityPair<ModelObject> identityPair = 
        	new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            result = 
            	(ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked first, so a recursive comparison of the same pair returns through the cached
            // branch.
            context.setVisited(identityPair);
            if(o == null)
            {
                // With a null other side, left false and right true mark that only this side
                // exists.
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else
            {
            	// If the ids differ, only a type id delta is built. For example, comparing with a
            	// GeoPointUpdate puts this id on the left and the GeoPointUpdate id on the right.
            	// Attributes are skipped.
            	if(!typeId().equals(o.typeId()))
            	{
            		result = new ClassTypeDelta();
            		StringTypeDelta typeIdDelta = new StringTypeDelta();
            		typeIdDelta.setLeft(typeId());
            		typeIdDelta.setRight(o.typeId());
            		result.setTypeIdDelta(typeIdDelta);
            	}
            	else
            	{
            		// The cast depends on the type ids having matched above.
            		List<AttributeDelta> attributeDeltaList =
            				deltaAttributes((CorPointUpdate)o, context);
            		// A null list means nothing differs, so result stays null and equal objects
            		// give no delta.
            		if (attributeDeltaList != null)
            		{
            			result = new ClassTypeDelta();
            			result.setTypeId(typeId());
            			AttributeDelta[] attributeDeltas =
            					new AttributeDelta[attributeDeltaList.size()];
            			attributeDeltaList.toArray(attributeDeltas);
            			result.setAttributeDeltas(attributeDeltas);
            		}
            	}
            }
            // Only a non-null delta is stored. An unchanged pair is marked visited without
            // details.
            if (result != null)
            {
                context.setVisitedDetails(identityPair, result);
            }
        }
        return result;


    }

    protected List<AttributeDelta> deltaAttributes(CorPointUpdate that,
            DeltaContext context)
    {
        // Nothing is added here, so the superclass differences are returned unchanged.
        List<AttributeDelta> result = 
        		super.deltaAttributes(that, context);
        
        return result;
    }

    /**
     * The enumeration of this element attributes.
     * @hidden
     */
    public static enum Attributes
        implements Versioned
    {
        uuid,
        uid,
        bid,
        states;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // All constants are supported in every version, whichever path the switch takes.
            switch(this)
            {
                case uuid:
                case uid:
                case bid:
                case states:
                    return true;
            }
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    // Engine Support.

    public static class Engine
        extends PointUpdate.Engine
    {
        /**
         * The single engine for this concrete, non-abstract, non-final type.
         */
        public static final Engine instance =
            new Engine(CorPointUpdate.class, false, false);

        /*
         * Creates an Engine instance according to the specified parameters: type
         * and abstract/final status.
         * @param type type to be managed from the new instance
         * @param isAbstract abstract/non abstract status flag
         * @param isFinal final/non final status flag
         */
        protected Engine(Class<?> type,
                boolean isAbstract,
                boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected
        void initialise()
        {
            super.initialise();

        }

        @Override
        public CorPointUpdate create()
        {
            // Builds an empty instance through the no-argument constructor.
            return new CorPointUpdate();
        }

    }
}
