/*
 * Models a point kind that declares no attributes of its own, so copying, deep equality, deltas
 * and validation run the Point logic and add only this type's class check or type id. delta and
 * validate record each object pair or object in their context before descending, so shared or
 * cyclic graphs are handled once and later visits reuse the stored result. The nested Engine
 * singleton makes new instances, and every listed attribute is supported by any NMVersion.
 */
package selveria.cfmu.cua.domain.env.pt;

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

public class NvaPoint extends Point{
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_env_pt_NvaPoint";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
  public Object deltaId() {
		// The delta identity is the instance itself rather than any key derived from its
		// attributes.
		return this;
	}

  @Override
	public int hashCode() {
		// Only the Point hash is used, which fits deepEquals adding nothing beyond Point's checks
		// and the class test.
		int result = super.hashCode();
		return result;
	}

  @Override
  public String typeId(Class<?> invokerType) {
    // Both NvaPoint and its direct superclass map to this type's id, e.g. typeId(Point.class) on
    // an NvaPoint yields TYPE_ID; any other class is resolved by Point's own typeId(Class).
    if (invokerType == NvaPoint.class || invokerType == NvaPoint.class.getSuperclass()) {
      return TYPE_ID;
    } else {
      return super.typeId(invokerType);
    }
  }

  @Override
  public NvaPoint copy()
  {
  	return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public NvaPoint deepCopy(CopyContext context)
  {
    NvaPoint copy = new NvaPoint();
    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(NvaPoint copy, CopyContext context)
  {
  	super.deepCopyAttributes(copy, context);
  }

	@Override
	public boolean isSupportedBy(final NMVersion nmVersion) {
	  return true;
	}

	@Override
  public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
    boolean equal = (this == other);
    if (equal) return true;
    // Point must agree and the other object must also be an NvaPoint, so a plain Point with the
    // same attribute values is not equal to this one.
    if (!super.deepEquals(other, context) || !(other instanceof NvaPoint)) {
      return false;
    }
    return true;
  }

	@Override
	public ClassTypeDelta delta(ModelObject right, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> rightIdentityPair = new IdentityPair<ModelObject>(this, right);
		// A pair already diffed in this context returns its stored delta instead of being compared
		// again.
		if (context.wasVisited(rightIdentityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(rightIdentityPair);
		} else {
			// Marking the pair before any recursion keeps a cycle that leads back to it from
			// diffing it a second time.
			context.setVisited(rightIdentityPair);
			// A null right side gives a delta holding only a Boolean pair, false for this object
			// and true for the right one.
			if (right == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(right.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(right.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((NvaPoint) right, context);
				// A null list means no attribute differs, and the method then returns null with
				// nothing stored for the pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(rightIdentityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(NvaPoint right, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(right, context);
		return deltas;
	}


  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion target)
  {
    ClassTypeValidationError result = null;
    // Validation is memoised per object in the context, so an object reached twice is validated
    // once.
    if (context.wasVisited(this)) {
      result = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      result = validateClass(context, target);
      context.setVisitedDetails(this, result);
    }

    return result;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion target)
  {
    ClassTypeValidationError result = super.validateClass(context, target);
	  // Point's errors are merged with this type's attribute errors under this type id; there are
	  // no element or item errors here, so both are passed as null.
	  List<AttributeValidationError> attributeErrors = validateAttributes(context, target);
    String[] elementErrors = null;
    Map<String,List<ValidationError>> items = null;
    result = ClassTypeEngine.add(typeId(), result, attributeErrors, elementErrors, items);
    return result;
  }

  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion target)
  {
    // This class has no attributes to check, so the list is always null.
    List<AttributeValidationError> result = null;
    return result;
  }

	public static class Engine extends Point.Engine
	{
		public static final Engine instance = new Engine(NvaPoint.class, false, false);

		protected Engine(Class<?> classType, boolean isAbstract, boolean isFinal) {
	    super(classType, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();
    }

		@Override
		public NvaPoint create()
		{
			return new NvaPoint();
		}
	}

	public enum Attributes implements Versioned
	{
		uuid, uid, bid, states;

		public boolean isSupportedBy(final NMVersion target)
		{
			return true;
		}

	}


}
